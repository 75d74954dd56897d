package at.privatra.sdk.bluecodesdk.business.provider

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

/**
 * Texts of the native parts (dialogs, biometric prompt) in the current language.
 */
interface TranslationProvider {
    val translation: NativeTranslationDto?
}
