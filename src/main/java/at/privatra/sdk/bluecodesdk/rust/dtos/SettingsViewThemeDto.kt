/*
 * Holds a settings view's background color, which Gson serializes as viewBackgroundColor.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class SettingsViewThemeDto(
    @SerializedName("viewBackgroundColor") val viewBackgroundColor: String?,
)
