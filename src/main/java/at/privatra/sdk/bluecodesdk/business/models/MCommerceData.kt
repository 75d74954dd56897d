/*
 * Parses an m-commerce request URI. Its query parameters become nullable fields, and the host and
 * `code` decide the request type. Each finish method opens the x-success, x-error or x-cancel
 * callback with an ACTION_VIEW intent, then calls lock on the token manager. When the matching
 * callback parameter is absent, the method does nothing and does not lock.
 */
package at.privatra.sdk.bluecodesdk.business.models

import android.app.Activity
import android.content.Intent
import android.net.Uri
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.injection.BCTokenDependencyProvider

class MCommerceData constructor(val urlScheme: Uri) {

    enum class RequestType {
        BARCODE_REQUEST,
        PAYMENT_REQUEST,
        VAS_REQUEST
    }

    companion object {
        /**
         * Created once; the getter returns this same instance on every access.
         */
        private val noActiveCardError = BCTokenException("NO_ACTIVE_CARD")
        val ERROR_NO_ACTIVE_CARD: BCTokenException get() = noActiveCardError
    }

    /**
     * Each parameter is read once at construction; a missing one gives null.
     */
    val code: String? = this.urlScheme.getQueryParameter("code")
    val token: String? = this.urlScheme.getQueryParameter("mcomToken")
    val merchant: String? = this.urlScheme.getQueryParameter("merchant")
    val displayName: String? = this.urlScheme.getQueryParameter("displayName")
    val price: String? = this.urlScheme.getQueryParameter("price")
    val currencyCode: String? = this.urlScheme.getQueryParameter("currency")
    val xSuccess: String? = this.urlScheme.getQueryParameter("x-success")
    val xError: String? = this.urlScheme.getQueryParameter("x-error")
    val xCancel: String? = this.urlScheme.getQueryParameter("x-cancel")

    val requestType: RequestType
        get() {
            // The checks run in order, so host vas-request wins even when code is set. A blank
            // code such as "  " falls through to BARCODE_REQUEST.
            return when {
                urlScheme.host == "vas-request" -> {
                    RequestType.VAS_REQUEST
                }
                code != null && code.isNotBlank() -> {
                    RequestType.PAYMENT_REQUEST
                }
                else -> {
                    RequestType.BARCODE_REQUEST
                }
            }
        }

    fun finishWithCancel(activity: Activity) {
        val uri = xCancel?.let { Uri.parse("$it") }
        uri?.let { uriValue ->
            activity.startActivity(Intent(Intent.ACTION_VIEW, uriValue))
            BCTokenDependencyProvider.tokenManager.lock()
        }
    }

    fun finishWithError(activity: Activity, error: BCTokenException) {
        val uri = xError?.let {
            val stringBuilder = StringBuilder(it)
            error.message?.let { errorMessage ->
                stringBuilder.append("?errorCode=")
                stringBuilder.append(errorMessage)
            }
            Uri.parse("$stringBuilder")
        }
        uri?.let { uriValue ->
            activity.startActivity(Intent(Intent.ACTION_VIEW, uriValue))
            BCTokenDependencyProvider.tokenManager.lock()
        }
    }

    fun finishWithSuccess(activity: Activity, token: String, barcode: String) {
        val uri = xSuccess?.let {
            val stringBuilder = StringBuilder(it)
            token.takeIf { tokenValue -> tokenValue.isNotEmpty() }?.let {
                stringBuilder.append("?token=")
                stringBuilder.append(token)
            }
            barcode.takeIf { value -> value.isNotEmpty() }?.let {
                // The separator depends on whether a token was appended. Token t and barcode b
                // give ?token=t&barcode=b, an empty token gives ?barcode=b, and both empty leave
                // the bare URL.
                stringBuilder.append(if (token.isEmpty()) "?" else "&")
                stringBuilder.append("barcode=")
                stringBuilder.append(barcode)
            }
            Uri.parse("$stringBuilder")
        }
        uri?.let { uriValue ->
            activity.startActivity(Intent(Intent.ACTION_VIEW, uriValue))
            BCTokenDependencyProvider.tokenManager.lock()
        }
    }
}
