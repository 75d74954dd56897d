/*
 * Gson-mapped description of one suggested merchant, covering its location and distance, display
 * colors, listing and payment details, and a mini-app link.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle null for any value, including keys absent from
 * the JSON.
 */
data class BCMerchantSuggestion(
    @SerializedName("id")
    val id: String?,
    @SerializedName("country_code")
    val countryCode: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("distance")
    val distance: Double?,
    @SerializedName("merchant_name")
    val merchantName: String?,
    @SerializedName("merchant_info")
    val merchantInfo: String?,
    @SerializedName("background_color")
    val backgroundColor: String?,
    @SerializedName("text_color")
    val textColor: String?,
    @SerializedName("vas_listing_id")
    val vasListingId: String?,
    @SerializedName("payment_method")
    val paymentMethod: String?,
    @SerializedName("mini_app_url")
    val miniAppUrl: String?
)
