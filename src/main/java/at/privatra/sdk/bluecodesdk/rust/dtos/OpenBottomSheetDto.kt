/*
 * Holds the fields of a bottom-sheet request, each read and written by Gson under its
 * SerializedName key; only contentType lacks a null default when constructed from Kotlin.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

import com.google.gson.annotations.SerializedName

data class OpenBottomSheetDto(
    @SerializedName("contentType")
    val contentType: BottomSheetContentType,
    @SerializedName("backgroundHexColor")
    val backgroundHexColor: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("params")
    val params: String? = null
)
