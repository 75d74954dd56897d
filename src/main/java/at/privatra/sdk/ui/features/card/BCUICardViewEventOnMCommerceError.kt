package at.privatra.sdk.ui.features.card

import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * Event that's called when an error happen during the mCommerce flow.
 *
 * @property error error
 */
internal class BCUICardViewEventOnMCommerceError(
    val error: BCUiError
) : BCUiCardViewEvent(BCUiEventType.INTERNAL)
