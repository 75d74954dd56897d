/*
 * Card view event with optional title and URL, tagged BCUiEventType.ALL.
 */
package at.privatra.sdk.ui.features.card

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

class BCUiCardViewEventOnOnboarding(
  val title: String? = null,
  val url: String? = null,
) : BCUiCardViewEvent(BCUiEventType.ALL)
