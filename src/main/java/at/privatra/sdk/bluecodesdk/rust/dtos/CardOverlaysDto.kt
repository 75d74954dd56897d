/*
 * Gson-mapped overlay payload. overlayType and displayStrategy are non-null, which toDto meets by
 * using UNKNOWN_* values, while the text, delay and buttons stay optional.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CardOverlaysDto(
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("overlayType") val overlayType: CardOverlayTypes,
    @SerializedName("displayStrategy") val displayStrategy: CardOverlayDisplayStrategies,
    @SerializedName("displayStrategyAppearanceDelay") val displayStrategyAppearanceDelay: Int?,
    @SerializedName("primaryButton") val primaryButton: CardOverlayActionButton?,
    @SerializedName("secondaryButton") val secondaryButton: CardOverlayActionButton?
)
