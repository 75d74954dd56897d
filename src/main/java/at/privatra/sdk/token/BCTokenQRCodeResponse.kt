/*
 * Turns a REST response body into nullable public fields, using the JSON "action" value to decide
 * which other keys to read. Webview actions fill the URL, and from the nested "data" object they
 * fill the mini app id and the active-account flag. Success and error actions fill the title,
 * message and error code. Every field stays null when the response or its body is null, or when
 * the action is missing or not recognised.
 */
package at.privatra.sdk.token

import at.privatra.sdk.network.BCRestResponse
import org.json.JSONObject

class BCTokenQRCodeResponse internal constructor(response: BCRestResponse?) {

    enum class QRCodeAction(private val value: String) {
        SILENT("silent"),
        WEBVIEW("webview"),
        WEBVIEW_INTERNAL("new_webview"),
        SUCCESS("success"),
        ERROR("error");

        companion object {
            fun getValue(value: String): QRCodeAction? {
                // Matching ignores case, so "WebView" yields WEBVIEW. A string matching no
                // constant returns null instead of throwing.
                return values().firstOrNull { it.value.compareTo(value, ignoreCase = true) == 0 }
            }
        }
    }

    var action: QRCodeAction? = null
    var title: String? = null
    var message: String? = null
    var errorCode: String? = null
    var webViewUrl: String? = null
    var miniAppId: String? = null
    var activeCardRequired: Boolean? = null

    init {
        if (response?.responseBody != null) {

            val jsonObject = JSONObject(response.responseBody)

            if (!jsonObject.isNull("action")) {
                action = QRCodeAction.getValue(jsonObject.getString("action"))
            }

            // A null or SILENT action reads no further keys.
            when (action) {
                QRCodeAction.WEBVIEW, QRCodeAction.WEBVIEW_INTERNAL -> {
                    if (!jsonObject.isNull("webview_url")) {
                        webViewUrl = jsonObject.getString("webview_url")
                    }

                    if (!jsonObject.isNull("data")) {
                        // The "data" value is read in its string form and parsed again, so it must
                        // hold a JSON object.
                        val dataJsonObject = JSONObject(jsonObject.getString("data"))

                        if (!dataJsonObject.isNull("mini_app_id")){
                            miniAppId = dataJsonObject.getString("mini_app_id")
                        }

                        // Defaults to false when the key is absent or not readable as a boolean.
                        // It stays null when "data" itself is null.
                        activeCardRequired = dataJsonObject.optBoolean("active_bank_account_required", false)
                    }
                }
                QRCodeAction.SUCCESS, QRCodeAction.ERROR -> {
                    if (!jsonObject.isNull("title")) {
                        title = jsonObject.getString("title")
                    }
                    if (!jsonObject.isNull("message")) {
                        message = jsonObject.getString("message")
                    }
                    if (!jsonObject.isNull("error_code")) {
                        errorCode = jsonObject.getString("error_code")
                    }
                }
                else -> {}
            }
        }
    }
}
