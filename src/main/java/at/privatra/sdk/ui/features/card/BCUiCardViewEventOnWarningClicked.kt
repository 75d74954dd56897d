/*
 * Card view event with a forceHide flag, default false, tagged INTERNAL.
 */
package at.privatra.sdk.ui.features.card

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

class BCUiCardViewEventOnWarningClicked(
  val forceHide: Boolean = false,
) : BCUiCardViewEvent(BCUiEventType.INTERNAL)
