/*
 * Gson-mapped overlay button: label and URL are optional, while action and target are non-null
 * enums.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CardOverlayActionButton(
    @SerializedName("text") val text: String?,
    @SerializedName("action") val action: CardOverlayButtonActions,
    @SerializedName("target") val target: CardOverlayButtonTargets,
    @SerializedName("url") val url: String?
)
