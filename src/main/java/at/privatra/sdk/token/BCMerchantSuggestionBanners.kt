/*
 * Gson wrapper that reads the banner list found under the "data" key.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

 data class BCMerchantSuggestionBanners(
    @SerializedName("data") val data: List<MerchantSuggestionBanner>
)
