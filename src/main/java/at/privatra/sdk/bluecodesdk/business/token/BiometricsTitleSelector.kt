/*
 * Picks the biometrics prompt title from the translations; a null title becomes an empty string.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

internal object BiometricsTitleSelector : (NativeTranslationDto) -> String {
    override fun invoke(translations: NativeTranslationDto): String {
        return translations.biometricsPromptTitle.orEmpty()
    }
}
