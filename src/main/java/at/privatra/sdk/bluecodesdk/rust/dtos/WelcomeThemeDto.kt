/*
 * Gson model of the welcome theme's four color strings; each field is nullable, so any key missing
 * from the JSON stays null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class WelcomeThemeDto(
    @SerializedName("viewBackgroundColor")
    val viewBackgroundColor: String?,

    @SerializedName("primaryColor")
    val primaryColor: String?,

    @SerializedName("secondaryColor")
    val secondaryColor: String?,

    @SerializedName("buttonTextColor")
    val buttonTextColor: String?
)
