/*
 * Keeps one socket and opens it with the session token, the session's privatraId or deviceId, the
 * language and, when enabled, the client certificate alias. Incoming events enter through onEvent,
 * are posted to the main thread and mapped by dispatch, from their name and JSON fields, onto one
 * payment callback method. Alias, language and the certificate switch are read only when the
 * socket opens, so a change takes effect at the next connect, reconnect or setActive(true).
 */
package at.privatra.sdk.token

import android.content.Context
import android.os.Handler
import android.os.Looper
import at.privatra.sdk.network.BCLog
import org.json.JSONObject

/**
 * Keeps the push channel open while the SDK is unlocked (active) and turns its messages into
 * payment callback calls on the main thread.
 */
internal class BCTokenWebSocketManagerImpl(
    private val context: Context,
    private val environment: BCTokenManager.Environment,
    private val userAgent: String?,
    private val domain: BCDomain?,
    private val session: BCTokenSession,
    private val callback: BCTokenWebSocketManager.BCTokenWebSocketPaymentCallback
) : BCTokenWebSocketManager {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val socket = TokenWebSocketManager(this)
    private var clientCertificateAlias: String? = null
    /**
     * When false, open passes no alias, so the socket connects without a client certificate.
     */
    private var clientCertificateEnabled = true
    private var language: BCLanguage = BCLanguage.DEFAULT
    private var active = false

    /**
     * For the BCN domain the environment's base endpoint inside the socket endpoint is replaced by
     * the domain's own, keeping the rest of the address; any other domain, or none, keeps the
     * environment endpoint.
     */
    val socketUrl: String
        get() {
            var endpoint = environment.getSocketEndpoint(context)
            if (domain == BCDomain.BCN) {
                endpoint = endpoint.replace(environment.getBaseEndpoint(context), domain.getBaseEndpoint(context, environment))
            }
            return endpoint
        }

    fun connect(alias: String) {
        clientCertificateAlias = alias
        active = true
        open()
    }

    /**
     * The socket is closed first so the new connection replaces the old one, using the stored
     * alias.
     */
    fun reconnect() {
        socket.close()
        active = true
        open()
    }

    /**
     * Inactive (locked) closes the channel; active opens it again.
     */
    fun setActive(active: Boolean) {
        this.active = active
        if (active) open() else socket.close()
    }

    fun setLanguage(language: BCLanguage) {
        this.language = language
    }

    fun setClientCertificateAlias(alias: String) {
        clientCertificateAlias = alias
    }

    fun setClientCertificateEnabled(enabled: Boolean) {
        clientCertificateEnabled = enabled
    }

    private fun open() {
        // A session token that cannot be read, by exception or as null, means no connection is
        // tried and nothing is reported.
        val token = try {
            session.sessionToken
        } catch (e: Exception) {
            null
        } ?: return
        // The session's privatraId identifies the client when set, otherwise its deviceId.
        socket.open(
            socketUrl,
            token,
            session.privatraId ?: session.deviceId,
            userAgent,
            language.name,
            if (clientCertificateEnabled) clientCertificateAlias else null
        )
    }

    /**
     * One message of the wallet channel.
     */
    fun onEvent(event: String, payload: JSONObject) {
        // Socket messages may arrive off the main thread; posting makes every callback run on it.
        mainHandler.post { dispatch(event, payload) }
    }

    private fun dispatch(event: String, payload: JSONObject) {
        // Any exception while reading a payload is logged and that event dropped, so one bad
        // message does not stop later ones.
        try {
            when (event) {
                "payment_succeeded", "payment_failed" -> {
                    // optInt gives 0 for a missing amount; the list is unpacked by index into
                    // whichever callback the event name picks.
                    val args = listOf(
                        payload.getNullableString("card_id"),
                        payload.optInt("amount"),
                        payload.getNullableString("currency"),
                        payload.getNullableString("merchant_id"),
                        payload.getNullableString("transaction_id"),
                        payload.getNullableString("return_url")
                    )
                    if (event == "payment_succeeded") {
                        callback.onPaymentDidSucceed(args[0] as String?, args[1] as Int, args[2] as String?, args[3] as String?, args[4] as String?, args[5] as String?)
                    } else {
                        callback.onPaymentDidFail(args[0] as String?, args[1] as Int, args[2] as String?, args[3] as String?, args[4] as String?, args[5] as String?)
                    }
                }
                "payment_confirmation_request" -> callback.onRequestPaymentConfirmation(
                    payload.getNullableString("card_id"),
                    payload.optLong("id"),
                    payload.toMerchantTokenRequest(),
                    payload.getNullableString("source")?.let { source -> BCTransactionType.values().firstOrNull { it.value == source } }
                )
                "merchant_token_request" -> callback.onRequestMerchantTokenConfirmation(
                    payload.getNullableString("card_id"),
                    payload.optLong("id"),
                    payload.getNullableString("reference"),
                    payload.toMerchantTokenRequest()
                )
                "merchant_token_update" -> callback.onMerchantTokenUpdate(
                    BCMerchantTokenMessage(
                        payload.optLong("id"),
                        payload.getNullableString("card_id"),
                        payload.getNullableString("header_message"),
                        payload.getNullableString("footer_message"),
                        payload.getNullableString("state")?.let { state ->
                            BCMerchantTokenState.values().firstOrNull { it.name.equals(state, true) }
                        }
                    )
                )
                "notification" -> callback.onReceiveNotification(
                    payload.getNullableString("card_id"),
                    payload.optLong("id"),
                    BCTokenNotification(
                        payload.getNullableString("card_id"),
                        payload.getNullableString("title"),
                        payload.getNullableString("message"),
                        payload.getNullableString("category")?.let { category ->
                            BCNotificationType.values().firstOrNull { it.name.equals(category, true) }
                        }
                    )
                )
                "loyalty" -> callback.onReceiveLoyaltyNotification()
                "dms_authorization" -> BCTokenDMSType.values()
                    .firstOrNull { it.name.equals(payload.getNullableString("type"), true) }
                    ?.let { BCTokenDMSEvent.fromJson(it, payload) }
                    ?.let { callback.onDMSAuthorization(it) }
                "token_burned" -> callback.onTokenBurned(
                    payload.getNullableString("card_id"),
                    payload.optBoolean("invalid_key")
                )
                else -> BCLog.d(TAG, "WebSocket - unhandled event $event")
            }
        } catch (e: Exception) {
            BCLog.e(TAG, "WebSocket - failed to handle $event: ${e.message}")
        }
    }

    /**
     * transaction_type becomes an IntArray of the same length with 0 for any entry that is not a
     * number; without the array the field is null.
     */
    private fun JSONObject.toMerchantTokenRequest() = MerchantTokenRequest(
        token = optString("token"),
        orderId = getNullableString("order_id"),
        amount = optInt("amount"),
        currency = getNullableString("currency"),
        merchantName = getNullableString("merchant_name"),
        cardName = getNullableString("card_name"),
        expiry = optBoolean("expiry"),
        transactionType = optJSONArray("transaction_type")?.let { array -> IntArray(array.length()) { array.optInt(it) } }
    )

    companion object {
        private const val TAG = "BCTokenWebSocketManager"

        @JvmStatic
        fun handleTokenBurned(manager: BCTokenWebSocketManagerImpl, payload: JSONObject) {
            // Goes through onEvent, so a burned token is dispatched on the main thread like a
            // socket message.
            manager.onEvent("token_burned", payload)
        }
    }
}
