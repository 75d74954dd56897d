/*
 * Declares the push channel's contract: each kind of back-end event is reported through one method
 * of the payment callback, and Builder.create makes the channel by passing the environment, user
 * agent, domain, session and callback to BCTokenWebSocketManagerImpl.
 */
package at.privatra.sdk.token

import android.content.Context

/**
 * The token back end's push channel: payments, confirmation requests, notifications and token
 * events arrive here and go to the payment callback.
 */
internal interface BCTokenWebSocketManager {

    /**
     * One method per event kind; the implementation calls them on the main thread.
     */
    interface BCTokenWebSocketPaymentCallback {
        fun onDMSAuthorization(event: BCTokenDMSEvent)
        fun onMerchantTokenUpdate(message: BCMerchantTokenMessage)
        fun onPaymentDidFail(cardId: String?, cents: Int, currency: String?, merchantId: String?, transactionId: String?, returnUrl: String?)
        fun onPaymentDidSucceed(cardId: String?, cents: Int, currency: String?, merchantId: String?, transactionId: String?, returnUrl: String?)
        fun onReceiveLoyaltyNotification()
        fun onReceiveNotification(cardId: String?, id: Long, notification: BCTokenNotification)
        fun onRequestMerchantTokenConfirmation(anyOtherId: String?, id: Long, reference: String?, tokenRequest: MerchantTokenRequest)
        fun onRequestPaymentConfirmation(cardId: String?, id: Long, tokenRequest: MerchantTokenRequest, source: BCTransactionType?)
        fun onTokenBurned(cardId: String?, invalidKey: Boolean)
    }

    object Builder {
        fun create(
            context: Context,
            environment: BCTokenManager.Environment,
            userAgent: String?,
            domain: BCDomain?,
            session: BCTokenSession,
            callback: BCTokenWebSocketPaymentCallback
        ): BCTokenWebSocketManager = BCTokenWebSocketManagerImpl(context, environment, userAgent, domain, session, callback)
    }
}
