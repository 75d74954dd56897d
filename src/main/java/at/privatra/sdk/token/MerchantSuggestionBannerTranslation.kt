/*
 * Carries one language's banner title, description and call-to-action label, mapped by Gson from
 * JSON keys.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

data class MerchantSuggestionBannerTranslation(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("cta_label") val ctaLabel: String
)
