package at.privatra.sdk.ui.features.bluebuy

import at.privatra.sdk.ui.business.models.BCUiBluebuyPaymentData
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * Defines an OnRequestPayment event.
 *
 * @property paymentData Object holding information to process payment request.
 */
internal class BCUiBluebuyViewEventOnRequestPayment(
    public val paymentData: BCUiBluebuyPaymentData
) : BCUiBluebuyViewEvent(
    BCUiEventType.ALL
)
