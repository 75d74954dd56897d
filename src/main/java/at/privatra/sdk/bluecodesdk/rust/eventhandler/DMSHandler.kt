/*
 * Carries delayed-settlement (DMS) authorisations in both directions between the web page and the
 * token wrapper. handle() takes the page's approve or cancel decision and forwards it to the
 * wrapper with the authorisation and request ids. The companion function does the reverse. It
 * turns each wrapper DMS event into a page call, tagged with a card reference, on the main
 * coroutine scope. Both directions talk only to the main bridge.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.toAuthorisationConfirmationRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toAuthorisationDeclinedDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toAuthorisationResultDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.token.BCTokenDMSAuthorizationConfirmationRequest
import at.privatra.sdk.token.BCTokenDMSAuthorizationDeclined
import at.privatra.sdk.token.BCTokenDMSAuthorizationFailed
import at.privatra.sdk.token.BCTokenDMSAuthorizationSuccessful
import at.privatra.sdk.token.BCTokenDMSAuthorizationTimeout
import at.privatra.sdk.token.BCTokenDMSEvent
import timber.log.Timber

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DMSHandler(val wrapper: BCWrapper) : EventHandler {
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent,
    ): Boolean {
        when (event) {
            is BridgeEvent.AuthorisationApproved -> {
                val payload = event.payload
                // The in-progress signal goes out before the wrapper call. If either step throws,
                // the error is logged and the page gets authorisationFailed, built from the
                // approval payload. On success this branch sends nothing more.
                runCatching {
                    NativeJsBridge.authorisationInProgress(mainBridge.bridge)
                    wrapper.confirmDMSRequest(
                        payload.authorisationId,
                        payload.uniqueRequestId,
                    )
                }.onFailure {
                    Timber.e(it, "Error Approving DMS")
                    NativeJsBridge.authorisationFailed(
                        mainBridge.bridge,
                        event.payload.toAuthorisationDeclinedDto().toJson(),
                    )
                }
                return true
            }

            is BridgeEvent.AuthorisationCanceled -> {
                val payload = event.payload
                // The page receives authorisationCanceled whether or not the decline reached the
                // wrapper. A failure shows up only in the log.
                runCatching {
                    NativeJsBridge.authorisationInProgress(mainBridge.bridge)
                    wrapper.declineDMSRequest(
                        payload.authorisationId,
                        payload.uniqueRequestId,
                    )
                    NativeJsBridge.authorisationCanceled(mainBridge.bridge)
                }.onFailure {
                    Timber.e(it, "Error canceling DMS")
                    NativeJsBridge.authorisationCanceled(mainBridge.bridge)
                }
                return true
            }

            else -> {
                return false
            }
        }
    }

    companion object {
        /**
         * This function is not suspending. It launches on the given scope, so a plain callback can
         * call it. Any event type not matched below sends nothing to the page.
         */
        fun onDMSAuthorization(
            mainCoroutineScope: CoroutineScope,
            bridgeEventHandler: BridgeEventHandler,
            dmsEvent: BCTokenDMSEvent,
            cardReference: String,
        ) {
            mainCoroutineScope.launch {
                when (dmsEvent) {
                    is BCTokenDMSAuthorizationConfirmationRequest -> {
                        // The page answers this request with the AuthorisationApproved or
                        // AuthorisationCanceled event that handle() processes.
                        NativeJsBridge.authorisationConfirmationRequest(
                            bridgeEventHandler.mainBridge.bridge,
                            dmsEvent.toAuthorisationConfirmationRequestDto(cardReference).toJson(),
                        )
                    }

                    is BCTokenDMSAuthorizationSuccessful,
                    -> {
                        // Success and timeout share the result DTO. Failed and declined share the
                        // declined DTO but use different bridge calls.
                        NativeJsBridge.authorisationSuccessful(
                            bridgeEventHandler.mainBridge.bridge,
                            dmsEvent.toAuthorisationResultDto(
                                cardReference,
                            ).toJson(),
                        )
                    }

                    is BCTokenDMSAuthorizationFailed -> {
                        NativeJsBridge.authorisationFailed(
                            bridgeEventHandler.mainBridge.bridge,
                            dmsEvent.toAuthorisationDeclinedDto(cardReference).toJson(),
                        )
                    }

                    is BCTokenDMSAuthorizationDeclined -> {
                        NativeJsBridge.authorisationDeclined(
                            bridgeEventHandler.mainBridge.bridge,
                            dmsEvent.toAuthorisationDeclinedDto(cardReference).toJson(),
                        )
                    }

                    is BCTokenDMSAuthorizationTimeout -> {
                        NativeJsBridge.authorisationTimeout(
                            bridgeEventHandler.mainBridge.bridge,
                            dmsEvent.toAuthorisationResultDto(
                                cardReference,
                            ).toJson(),
                        )
                    }
                }
            }
        }
    }
}
