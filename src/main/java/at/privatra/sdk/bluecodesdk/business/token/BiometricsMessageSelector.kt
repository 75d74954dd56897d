/*
 * Picks the biometrics prompt message from the translations, giving an empty string when it is
 * null.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

internal object BiometricsMessageSelector : (NativeTranslationDto) -> String {
    override fun invoke(translations: NativeTranslationDto): String {
        return translations.biometricsPromptMessage.orEmpty()
    }
}
