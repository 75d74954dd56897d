/*
 * Pairs the English and German banner texts under the JSON keys en and de, and neither language
 * may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class MerchantSuggestionBannerTranslationsDto(
    @SerializedName("en")
    val en: MerchantSuggestionBannerTranslationDto,

    @SerializedName("de")
    val de: MerchantSuggestionBannerTranslationDto,
)
