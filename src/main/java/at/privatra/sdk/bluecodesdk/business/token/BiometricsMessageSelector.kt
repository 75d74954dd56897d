package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

/**
 * Passed as a function value to read the biometric prompt message.
 */
internal object BiometricsMessageSelector : (NativeTranslationDto) -> String {
    override fun invoke(p1: NativeTranslationDto): String {
        return p1.biometricsPromptMessage.orEmpty()
    }
}
