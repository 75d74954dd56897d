package at.privatra.sdk.ui.features.card

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * Event which is called when an mCommerce transaction succeeded.
 *
 * @property token token
 * @property barcode barcode
 */
internal class BCUICardViewEventOnMCommerceSuccess(
    val token: String = "",
    val barcode: String
) : BCUiCardViewEvent(BCUiEventType.INTERNAL)
