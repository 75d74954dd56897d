/*
 * Groups the banner texts for English and German under the JSON keys en and de.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

data class MerchantSuggestionBannerTranslations(
    @SerializedName("en") val en: MerchantSuggestionBannerTranslation,
    @SerializedName("de") val de: MerchantSuggestionBannerTranslation
)
