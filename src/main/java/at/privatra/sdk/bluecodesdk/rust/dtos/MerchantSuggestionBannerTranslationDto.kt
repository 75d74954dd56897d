/*
 * Holds one language's banner text; the title, description and call-to-action label are all
 * required strings.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class MerchantSuggestionBannerTranslationDto(
    @SerializedName("title")
    val title: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("ctaLabel")
    val ctaLabel: String,
)
