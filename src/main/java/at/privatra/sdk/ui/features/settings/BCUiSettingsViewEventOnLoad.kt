/*
 * Event carrying the title and URL of a tapped settings row.
 */
package at.privatra.sdk.ui.features.settings

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

internal class BCUiSettingsViewEventOnLoad(val title: String, val url: String) :
    BCUiSettingsViewEvent(BCUiEventType.ALL)
