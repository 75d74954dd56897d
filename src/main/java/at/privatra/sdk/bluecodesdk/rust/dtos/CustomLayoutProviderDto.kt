/*
 * Flags whether a custom layout supplies a header and a footer.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CustomLayoutProviderDto(
    @SerializedName("hasHeader")
    val hasHeader: Boolean,
    @SerializedName("hasFooter")
    val hasFooter: Boolean)
