/*
 * Carries payment data read by Gson, including the x-success, x-error and x-cancel callback
 * values, plus a result strategy that defaults to FROM_MINI.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class VasPaymentDataDto(
    @SerializedName("ecom_id")
    val token: String?,
    @SerializedName("x-success")
    var success: String?,
    @SerializedName("x-error")
    var error: String?,
    @SerializedName("x-cancel")
    var cancel: String?,
    @SerializedName("keep_mini_app_open")
    val internalKeepMiniAppOpen: Int?,
    var resultStrategy: Strategy = Strategy.FROM_MINI
) {
    /**
     * True only when the raw value is exactly 1, so null, 0 or any other number give false.
     */
    val keepMiniAppOpen: Boolean
        get() = internalKeepMiniAppOpen == 1

    enum class Strategy {
        FROM_MAIN_VAS, FROM_MINI
    }
}
