/*
 * Holds a deep link url and miniAppId; either one may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class SetDeepLinkDto(
    @SerializedName("url")
    val url: String?,
    @SerializedName("miniAppId")
    val miniAppId: String?
)
