/*
 * Reacts to payment bridge events by calling the token wrapper and reporting status back over the
 * main bridge, and passes can-pay results into UI state. Approve and cancel both first report the
 * payment as in progress and then call the wrapper. Approval then reports success or failure
 * depending on whether that call throws, while cancellation always reports canceled. Any other
 * event returns false to signal it was not handled, and eventBridge is not used.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import timber.log.Timber

/**
 * Handles payment approved and canceled events
 */
internal class PaymentEventHandler(
    private val bcWrapper: BCWrapper,
    private val uiStateRepository: UiStateRepository,
) : EventHandler {
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        when (event) {
            is BridgeEvent.PaymentApproved -> {
                // Reported before the suspending wrapper call, so the bridge side shows the
                // in-progress state while approval runs.
                NativeJsBridge.paymentInProgress(mainBridge.bridge)
                try {
                    with(event.payload) {
                        bcWrapper.approvePayment(barcode, identifier, tips)
                    }
                    NativeJsBridge.paymentSuccessful(mainBridge.bridge, "")
                } catch (e: Throwable) {
                    // Errors from the wrapper are logged and turned into a failure report instead
                    // of being thrown, so handle still returns true.
                    Timber.e(e, "Error approving payment")
                    NativeJsBridge.paymentFailed(mainBridge.bridge, "")
                }
            }
            is BridgeEvent.PaymentCanceled -> {
                NativeJsBridge.paymentInProgress(mainBridge.bridge)
                try {
                    with(event.payload) {
                        bcWrapper.cancelPayment(barcode, identifier)
                    }
                } catch (e: Throwable) {
                    Timber.e(e, "Error canceling payment")
                } finally {
                    // Runs in finally, so the bridge hears that the payment was canceled whether
                    // or not the wrapper call succeeded.
                    NativeJsBridge.paymentCanceled(mainBridge.bridge)
                }
            }

            is BridgeEvent.CanPayResult -> {
                Timber.d("Canpayresult ${event.payload}")
                uiStateRepository.canPayVas.emit(event.payload)
            }

            else -> return false
        }

        return true
    }
}
