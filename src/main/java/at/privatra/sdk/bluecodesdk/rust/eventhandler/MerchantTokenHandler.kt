/*
 * Approves or cancels a merchant token through BCWrapper and reports each outcome to the main
 * bridge as a JSON result made of a success flag and an action value. Both branches work the same
 * way: take the token from the event payload, call the wrapper, then send a success result. On any
 * Throwable they log it and send a failure result for the same action. True is returned for both
 * token events whatever the outcome, and false for any other event.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantTokenConfirmationActions
import at.privatra.sdk.bluecodesdk.rust.dtos.SetMerchantTokenConfirmationResultDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import timber.log.Timber

// Handles merchant token related events.
internal class MerchantTokenHandler(
    val wrapper: BCWrapper
) : EventHandler {

    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        // return value is used to check if we handled the event
        return when (event) {
            is BridgeEvent.MerchantTokenApproved -> {
                val data = event.payload

                // The try covers both the wrapper call and the success reply, so a throw from
                // either one leads to a failure reply.
                try {
                    wrapper.approveMerchantToken(data.token)
                    // The reply goes to the first handle parameter, which this handler names
                    // mainBridge.
                    NativeJsBridge.setMerchantTokenConfirmationResult(
                        mainBridge.bridge, SetMerchantTokenConfirmationResultDto(
                            true, MerchantTokenConfirmationActions.APPROVED.value
                        ).toJson()
                    )
                } catch (t: Throwable) {
                    // Only the flag changes on failure. The action stays APPROVED, giving (false,
                    // APPROVED.value).
                    Timber.e(t, "Error Approving merchant token")
                    NativeJsBridge.setMerchantTokenConfirmationResult(
                        mainBridge.bridge, SetMerchantTokenConfirmationResultDto(
                            false, MerchantTokenConfirmationActions.APPROVED.value
                        ).toJson()
                    )
                }
                // Returned even after a failure, because a result was still sent for the event.
                true
            }
            is BridgeEvent.MerchantTokenCanceled -> {
                val data = event.payload

                try {
                    wrapper.cancelMerchantToken(data.token)
                    NativeJsBridge.setMerchantTokenConfirmationResult(
                        mainBridge.bridge, SetMerchantTokenConfirmationResultDto(
                            true, MerchantTokenConfirmationActions.CANCEL.value
                        ).toJson()
                    )
                } catch (t: Throwable) {
                    // Catching Throwable turns any error from cancelMerchantToken into a (false,
                    // CANCEL.value) reply instead of letting it escape handle.
                    Timber.e(t, "Error canceling merchant token payment")
                    NativeJsBridge.setMerchantTokenConfirmationResult(
                        mainBridge.bridge, SetMerchantTokenConfirmationResultDto(
                            false, MerchantTokenConfirmationActions.CANCEL.value
                        ).toJson()
                    )
                }

                true
            }
            else -> {
                false
            }
        }
    }
}
