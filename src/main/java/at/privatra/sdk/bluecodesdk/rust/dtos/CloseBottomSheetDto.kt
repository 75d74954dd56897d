/*
 * Carries which bottom sheet content was closed, plus an optional close reason, under the JSON
 * keys contentType and reason.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import com.google.gson.annotations.SerializedName

data class CloseBottomSheetDto(
    @SerializedName("contentType")
    val contentType: BottomSheetContentType,
    @SerializedName("reason")
    val reason: BottomSheetCloseReason?)
