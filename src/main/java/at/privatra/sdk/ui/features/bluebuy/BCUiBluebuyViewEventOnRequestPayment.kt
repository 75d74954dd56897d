package at.privatra.sdk.ui.features.bluebuy

import at.privatra.sdk.ui.business.models.BCUiBluebuyPaymentData
import at.privatra.sdk.ui.business.notification.BCUiEventType

/**
 * Defines an OnRequestPayment event.
 *
 * @property paymentData Object holding information to process payment request.
 */
public class BCUiBluebuyViewEventOnRequestPayment(
    public val paymentData: BCUiBluebuyPaymentData
) : BCUiBluebuyViewEvent(
    BCUiEventType.ALL
)
