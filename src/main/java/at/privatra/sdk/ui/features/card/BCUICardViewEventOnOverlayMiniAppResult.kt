package at.privatra.sdk.ui.features.card

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * This event informs when the overlay mcommerce mini app flow is finished.
 */
internal class BCUICardViewEventOnOverlayMiniAppResult(
    val resultUrl: String
) : BCUiCardViewEvent(BCUiEventType.INTERNAL)
