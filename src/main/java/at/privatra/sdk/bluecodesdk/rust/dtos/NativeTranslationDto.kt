/*
 * Holds one language's set of UI strings, which Gson fills from JSON whose keys match the
 * SerializedName annotations. Every field is nullable, so a key missing from the JSON is left as
 * null rather than failing deserialization. Validate then requires only the two payment
 * notification channel strings to be non-blank.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class NativeTranslationDto(
    @SerializedName("currencyDefault")
    val currencyDefault: String?,
    @SerializedName("commonButtonOk")
    val commonButtonOk: String?,
    @SerializedName("commonButtonCancel")
    val commonButtonCancel: String?,
    @SerializedName("commonButtonContinue")
    val commonButtonContinue: String?,
    @SerializedName("commonButtonSettings")
    val commonButtonSettings: String?,
    @SerializedName("permissionCameraTitle")
    val permissionCameraTitle: String?,
    @SerializedName("permissionCameraMessage")
    val permissionCameraMessage: String?,
    @SerializedName("permissionCameraDeniedTitle")
    val permissionCameraDeniedTitle: String?,
    @SerializedName("permissionCameraDeniedMessage")
    val permissionCameraDeniedMessage: String?,
    @SerializedName("scanviewTitle")
    val scanviewTitle: String?,
    @SerializedName("permissionNotificationMessage")
    val permissionNotificationMessage: String?,
    @SerializedName("permissionLocationMessage")
    val permissionLocationMessage: String?,
    @SerializedName("biometricsPromptTitle")
    val biometricsPromptTitle: String?,
    @SerializedName("biometricsPromptMessage")
    val biometricsPromptMessage: String?,
    @SerializedName("notificationPaymentChannelName")
    val notificationPaymentChannelName: String?,
    @SerializedName("notificationPaymentChannelDescription")
    val notificationPaymentChannelDescription: String?,
) {
    /**
     * Throws IllegalArgumentException on the first failed check, so if both fields are blank only
     * the name is reported. For example, a name of "   " fails because isNullOrBlank treats
     * whitespace-only text as blank.
     */
    fun validate() {
        if (notificationPaymentChannelName.isNullOrBlank()) {
            throw IllegalArgumentException("NotificationPaymentChannelName is required. Value received from bridge is null or blank.")
        }
        if (notificationPaymentChannelDescription.isNullOrBlank()) {
            throw IllegalArgumentException("notificationPaymentChannelDescription is required. Value received from bridge is null or blank.")
        }
    }
}
