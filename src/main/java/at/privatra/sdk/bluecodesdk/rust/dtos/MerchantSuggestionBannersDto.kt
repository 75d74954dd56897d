/*
 * Wraps a list of merchant suggestion banners under the JSON key data and converts
 * BCMerchantSuggestionBanners into that form. The extension builds a new banner DTO for each
 * source banner, copying its fields one by one. It also builds new translation objects for en and
 * de, so the result holds no reference to the source's translation objects.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCMerchantSuggestionBanners
import com.google.gson.annotations.SerializedName

/**
 * The list is non-nullable, so an empty list is the only way to express that there are no banners.
 */
data class MerchantSuggestionBannersDto(
    @SerializedName("data")
    val data: List<MerchantSuggestionBannerDto>,
)

/**
 * Maps the banners in source order, so three banners give three DTOs in the same order and an
 * empty list gives an empty list. Nullable fields such as colours and ctaUrl pass through
 * unchanged. Only the en and de translations are read from each banner.
 */
fun BCMerchantSuggestionBanners.toDto() = MerchantSuggestionBannersDto(
    data.map { merchantSuggestionBanner ->
        MerchantSuggestionBannerDto(
            backgroundColor = merchantSuggestionBanner.backgroundColor,
            titleFontColor = merchantSuggestionBanner.titleFontColor,
            descriptionFontColor = merchantSuggestionBanner.descriptionFontColor,
            backgroundImageBase64 = merchantSuggestionBanner.backgroundImageBase64,
            ctaAction = merchantSuggestionBanner.ctaAction,
            ctaUrl = merchantSuggestionBanner.ctaUrl,
            translations = MerchantSuggestionBannerTranslationsDto(
                en = MerchantSuggestionBannerTranslationDto(
                    title = merchantSuggestionBanner.translations.en.title,
                    description = merchantSuggestionBanner.translations.en.description,
                    ctaLabel = merchantSuggestionBanner.translations.en.ctaLabel,
                ),
                de = MerchantSuggestionBannerTranslationDto(
                    title = merchantSuggestionBanner.translations.de.title,
                    description = merchantSuggestionBanner.translations.de.description,
                    ctaLabel = merchantSuggestionBanner.translations.de.ctaLabel,
                ),
            )
        )
    }
)
