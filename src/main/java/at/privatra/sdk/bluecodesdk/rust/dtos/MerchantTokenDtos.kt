package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCMerchantSuggestion
import com.google.gson.annotations.SerializedName

/** Event 39: the user approved the merchant token of this request. */
data class MerchantTokenApprovedDto(
    @SerializedName("token") val token: String
)

/** Event 40: the user declined the merchant token of this request. */
data class MerchantTokenCanceledDto(
    @SerializedName("token") val token: String
)

/**
 * A merchant token confirmation request for the payment view (setMerchantTokenRequest).
 */
data class MerchantTokenRequestDto(
    @SerializedName("cardReference") val cardReference: String,
    @SerializedName("currencyCode") val currencyCode: String,
    @SerializedName("formattedAmount") val formattedAmount: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("voucherAmount") val voucherAmount: String,
    @SerializedName("amountCurrency") val amountCurrency: String,
    @SerializedName("displayAmount") val displayAmount: String,
    @SerializedName("merchantName") val merchantName: String?,
)

/**
 * A new state of a merchant token (setMerchantTokenState).
 */
data class MerchantTokenStateDto(
    @SerializedName("state") val state: MerchantTokenState,
    @SerializedName("cardReference") val cardReference: String,
    @SerializedName("headerMessage") val headerMessage: String?,
    @SerializedName("footerMessage") val footerMessage: String?,
)

/** Body of a list handed to or from the bridge: {"data": [...]}. */
data class NativeJsBridgeArrayWrapperDto(
    @SerializedName("data") val data: List<Any>?
)

/**
 * A merchant suggestion for the web side (setRemoteMerchantSuggestions).
 */
data class MerchantSuggestionDto(
    @SerializedName("id") val id: String?,
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("distance") val distance: Double?,
    @SerializedName("merchantName") val merchantName: String?,
    @SerializedName("merchantInfo") val merchantInfo: String?,
    @SerializedName("backgroundColor") val backgroundColor: String?,
    @SerializedName("textColor") val textColor: String?,
    @SerializedName("vasListingId") val vasListingId: String?,
    @SerializedName("paymentMethod") val paymentMethod: String?,
    @SerializedName("miniAppUrl") val miniAppUrl: String?,
)

fun BCMerchantSuggestion.toDto() = MerchantSuggestionDto(
    id, countryCode, icon, latitude, longitude, distance, merchantName, merchantInfo,
    backgroundColor, textColor, vasListingId, paymentMethod, miniAppUrl
)

/**
 * The state the payment view shows for a merchant token; a state it has none for gives null.
 */
fun at.privatra.sdk.token.BCMerchantTokenState.toDto(): MerchantTokenState? = when (this) {
    at.privatra.sdk.token.BCMerchantTokenState.ACTIVE -> MerchantTokenState.ACTIVE
    at.privatra.sdk.token.BCMerchantTokenState.REVOKED -> MerchantTokenState.REVOKED
    at.privatra.sdk.token.BCMerchantTokenState.USER_CONFIRMED -> MerchantTokenState.USER_APPROVED
    at.privatra.sdk.token.BCMerchantTokenState.USER_DECLINED -> MerchantTokenState.USER_DECLINED
}
