package at.privatra.sdk.ui.features.bluebuy

import at.privatra.sdk.ui.business.models.BCUiBluebuyPaymentData
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * Defines an OnError event.
 *
 * @property error Object holding the error.
 * @property paymentData Payment data, could be null.
 */
internal class BCUiBluebuyViewEventOnError(
    public val error: BCUiError,
    public val paymentData: BCUiBluebuyPaymentData? = null
) : BCUiBluebuyViewEvent(
    BCUiEventType.ALL
)
