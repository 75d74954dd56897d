/*
 * Holds a PIN and a flag for enabling biometrics, which Gson serializes under the same names.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class SetupPinDto(
    @SerializedName("pin") val pin: String,
    @SerializedName("enableBiometrics") val enableBiometrics: Boolean
)
