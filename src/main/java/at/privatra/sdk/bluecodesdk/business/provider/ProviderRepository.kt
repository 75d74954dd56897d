package at.privatra.sdk.bluecodesdk.business.provider

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

/**
 * Retrieves a string translation using the provided lambda function.
 *
 * @param block A function that maps a [NativeTranslationDto] to a string.
 * @return The mapped string or an empty string if the translation or provider is not available.
 */
internal inline fun ProviderRepository.getString(crossinline block: (NativeTranslationDto) -> String): String =
    translationProvider?.translation?.let { block(it) }.orEmpty()
