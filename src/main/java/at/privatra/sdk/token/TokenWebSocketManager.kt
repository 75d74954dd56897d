/*
 * Keeps at most one web socket to the push channel. open builds an OkHttp client with the SDK's
 * TLS setup and connects with the token in the query; once connected, it joins the wallet topic.
 * Incoming arrays become Envelopes and are dispatched. A failure or a close clears the socket, so
 * a later open can connect again. The socket field is shared with OkHttp's callback threads and is
 * read or written only under this object's monitor.
 */
package at.privatra.sdk.token

import at.privatra.sdk.network.BCLog
import at.privatra.sdk.network.BCRestRequestCertificateSpec
import at.privatra.sdk.network.BCRestSSLSocketFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject
import org.phoenixframework.channels.Envelope
import org.phoenixframework.channels.IMessageCallback
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * The socket of the push channel: a Phoenix channel ("wallet:<id>") over a web socket, messages
 * being [join_ref, ref, topic, event, payload] arrays. Every event goes to the manager; a
 * "token_burned" event goes through BurnedTokenListener.
 */
internal class TokenWebSocketManager(@JvmField val webSocketManager: BCTokenWebSocketManagerImpl) {

    private val tls = BCRestSSLSocketFactory()
    private val ref = AtomicLong()
    private var socket: WebSocket? = null
    private val burnedTokenListener: IMessageCallback = BurnedTokenListener(this)

    @Synchronized
    fun open(url: String, token: String, walletId: String, userAgent: String?, language: String, clientCertificateAlias: String?) {
        // While a socket exists, another open is ignored, even when its arguments differ.
        if (socket != null) return
        val topic = "wallet:$walletId"
        // The same TLS as the REST client: the SDK's CA certificates and the client certificate.
        val spec = clientCertificateAlias?.let { BCRestRequestCertificateSpec(RsaKeyHolder.CLIENT_CERTIFICATE_ALIAS, it) }
        // Pings every 30 seconds; OkHttp fails the socket when a ping goes unanswered, and that
        // failure reaches onFailure.
        val client = OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .sslSocketFactory(tls.getSSLSocketFactory(spec), tls.getTrustManager())
            .build()
        // vsn=2.0.0 selects the Phoenix array message format that onMessage parses.
        val request = Request.Builder()
            .url("$url?token=$token&vsn=2.0.0")
            .apply { userAgent?.let { header("User-Agent", it) } }
            .header("X-Language", language)
            .build()
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // The join message holds join_ref "1", a fresh ref, the topic, "phx_join" and an
                // empty payload.
                webSocket.send(JSONArray(listOf("1", ref.incrementAndGet().toString(), topic, "phx_join", JSONObject())).toString())
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    val message = JSONArray(text)
                    // Fields are read by index with the opt getters, so a short array yields empty
                    // strings and a null payload instead of throwing.
                    val envelope = Envelope(message.optString(2), message.optString(3), message.optJSONObject(4), message.optString(1))
                    when {
                        envelope.event.startsWith("phx_") -> Unit
                        envelope.event == "token_burned" -> burnedTokenListener.onMessage(envelope)
                        else -> webSocketManager.onEvent(envelope.event, envelope.payload)
                    }
                } catch (e: Exception) {
                    BCLog.e("BCTokenWebSocketManager", "WebSocket - unreadable message.")
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                BCLog.e("BCTokenWebSocketManager", "WebSocket - connection failed: ${t.message}")
                // Clears the field only when this callback belongs to the current socket, so a
                // stale socket cannot drop a newer one.
                synchronized(this@TokenWebSocketManager) { if (socket === webSocket) socket = null }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                synchronized(this@TokenWebSocketManager) { if (socket === webSocket) socket = null }
            }
        })
    }

    @Synchronized
    fun close() {
        socket?.close(1000, null)
        socket = null
    }
}
