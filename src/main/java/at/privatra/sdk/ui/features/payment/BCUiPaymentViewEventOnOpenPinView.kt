package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * Event to open Pin view
 *
 * @property changePin if True the pincode is changed
 * @property useBiometrics if to enable biometrics
 */
public class BCUiPaymentViewEventOnOpenPinView(
    public val changePin: Boolean = false,
    public val useBiometrics: Boolean = false
) : BCUiPaymentViewEvent(BCUiEventType.ALL)
