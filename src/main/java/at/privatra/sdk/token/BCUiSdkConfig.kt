/*
 * Holds the UI SDK switches that Gson maps by their SerializedName keys; toJson builds a new Gson
 * on each call, and fromJson reads back through a fromJson extension.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Layout switches of the UI SDK as the back end sends them in `ui_sdk_config`.
 */
data class BCUiSdkConfig(
    @SerializedName("app_type") val appType: AppType? = AppType.USER_SCAN,
    @SerializedName("has_suggestions_enabled") val hasSuggestionsEnabled: Boolean = false,
    @SerializedName("is_card_boarder") val isCardBoarder: Boolean = false,
    @SerializedName("is_vas_view") val isVasView: Boolean = false,
    @SerializedName("is_card_header") val isCardHeader: Boolean = false,
    @SerializedName("is_card_header_logo") val isCardHeaderLogo: Boolean = false,
    @SerializedName("is_card_header_camera_button") val isCardHeaderCameraButton: Boolean = false,
    @SerializedName("is_card_header_overflow_menu") val isCardHeaderOverflowMenu: Boolean = false,
    @SerializedName("is_vas_fullscreen_enabled") val isVasFullscreenEnabled: Boolean = false,
) : Serializable {

    enum class AppType { USER_SCAN, MERCHANT_SCAN }

    fun toJson(): String = com.google.gson.Gson().toJson(this)

    companion object {
        // A null string gives null without any parsing.
        @Throws(JsonParseException::class)
        fun fromJson(json: String?): BCUiSdkConfig? = json?.fromJson(BCUiSdkConfig::class.java)
    }
}
