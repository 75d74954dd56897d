package at.privatra.sdk.ui.features.webview

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * An event which notifies that the title was updated
 */
class BCUiWebViewEventOnTitleUpdated(val title: String) : BCUiWebViewEvent(BCUiEventType.ALL)
