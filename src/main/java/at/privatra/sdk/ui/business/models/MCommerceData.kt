/*
 * Reads the query parameters of an incoming Uri into fields once, at construction, and derives the
 * request type from the host and code. The finish methods each build a callback Uri from the
 * matching x-cancel, x-error or x-success parameter and hand it to dispatchRequest. Only barcode
 * and payment requests open the Uri with an ACTION_VIEW intent and then lock the token manager;
 * VAS requests do neither.
 */
package at.privatra.sdk.ui.business.models

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager

class MCommerceData(urlScheme: Uri) {
    /**
     * Recomputed on every read: a "vas-request" host wins, then a non-blank code means payment,
     * else barcode.
     */
    val requestType: RequestType
        get() {
            return if (urlScheme.host == REQUEST_TYPE_VAS) {
                RequestType.VAS_REQUEST
            } else {
                if (!code.isNullOrBlank()) {
                    RequestType.PAYMENT_REQUEST
                } else {
                    RequestType.BARCODE_REQUEST
                }
            }
        }
    val urlScheme: Uri
    val code: String?
    val token: String?
    val merchant: String?
    val displayName: String?
    val price: String?
    val currencyCode: String?
    val xSuccess: String?
    val xError: String?
    val xCancel: String?
    private fun dispatchRequest(activity:Activity, uri: Uri?) {
        // A VAS request falls through to else, so no activity starts and the token manager is not
        // locked.
        when (requestType) {
            RequestType.BARCODE_REQUEST, RequestType.PAYMENT_REQUEST -> launchUri(activity,uri)
            else -> {}
        }
    }

    private fun launchUri(activity: Activity, uri: Uri?) {
        // A null uri, meaning the callback parameter was absent, skips both the launch and the
        // lock.
        if (uri != null) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            // Lock the token manager
            BCTokenManager.Instance.get().lock()
        }
    }

    fun finishWithCancel(activity: Activity) {
        val uri: Uri?
        if (xCancel != null) {
            uri = Uri.parse("" + xCancel)
        } else {
            uri = null
        }
        dispatchRequest(activity, uri)
    }


    fun finishWithError(activity: Activity, error: BCTokenException) {
        val uri: Uri?
        if (xError != null) {
            val builder = StringBuilder(xError)
            if (error.message != null) {
                // append error
                builder.append("?errorCode=")
                    .append(error.message)
            }
            uri = Uri.parse("" + builder)
        } else {
            uri = null
        }
        dispatchRequest(activity, uri)
    }

    fun finishWithSuccess(activity: Activity, token: String, barcode: String) {
        val uri: Uri?
        if (xSuccess != null) {
            // append token if present
            // append barcode if present
            val builder = StringBuilder(xSuccess)
            builder.append(if (TextUtils.isEmpty(token)) "" else "?").append(
                if (!TextUtils.isEmpty(token)) "token=$token" else ""
            ).append(if (TextUtils.isEmpty(barcode)) "" else if (TextUtils.isEmpty(token)) "?" else "&").append(
                if (!TextUtils.isEmpty(barcode)) "barcode=$barcode" else ""
            )
            uri = Uri.parse("" + builder)
        } else {
            uri = null
        }
        dispatchRequest(activity, uri)
    }

    /**
     * Each field is null when its parameter is missing from the Uri; note that token comes from
     * the "mcomToken" key.
     */
    init {
        this.urlScheme = urlScheme
        code = urlScheme.getQueryParameter("code")
        token = urlScheme.getQueryParameter("mcomToken")
        merchant = urlScheme.getQueryParameter("merchant")
        displayName = urlScheme.getQueryParameter("displayName")
        price = urlScheme.getQueryParameter("price")
        currencyCode = urlScheme.getQueryParameter("currency")
        xSuccess = urlScheme.getQueryParameter("x-success")
        xError = urlScheme.getQueryParameter("x-error")
        xCancel = urlScheme.getQueryParameter("x-cancel")
    }

    enum class RequestType {
        BARCODE_REQUEST, PAYMENT_REQUEST, VAS_REQUEST
    }

    companion object {
        /**
         * One shared exception instance whose message is "NO_ACTIVE_CARD".
         */
        val ERROR_NO_ACTIVE_CARD = BCTokenException("NO_ACTIVE_CARD")
        private const val REQUEST_TYPE_VAS = "vas-request"
    }
}
