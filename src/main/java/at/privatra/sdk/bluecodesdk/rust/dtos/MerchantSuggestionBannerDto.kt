/*
 * Holds one merchant suggestion banner in Gson-mapped form: optional colour strings, a
 * Base64-encoded background image, an optional call-to-action and URL, and required English and
 * German texts.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Only backgroundImageBase64 and ctaAction are var and can be reassigned after construction; every
 * other field is fixed once the object is built.
 */
data class MerchantSuggestionBannerDto(
    @SerializedName("backgroundColor")
    val backgroundColor: String?,

    @SerializedName("titleFontColor")
    val titleFontColor: String?,

    @SerializedName("descriptionFontColor")
    val descriptionFontColor: String?,

    @SerializedName("backgroundImageBase64")
    var backgroundImageBase64: String?,

    @SerializedName("ctaAction")
    var ctaAction: String?,

    @SerializedName("ctaUrl")
    val ctaUrl: String?,

    @SerializedName("translations")
    val translations: MerchantSuggestionBannerTranslationsDto,
)
