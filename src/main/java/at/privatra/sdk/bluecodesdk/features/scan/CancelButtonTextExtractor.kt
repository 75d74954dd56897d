/*
 * Callable that reads the cancel button label from translations, giving an empty string when
 * missing; used through its single shared instance.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

internal class CancelButtonTextExtractor private constructor() : (NativeTranslationDto) -> String {
    companion object {
        @JvmField
        val instance = CancelButtonTextExtractor()
    }

    override fun invoke(input: NativeTranslationDto): String = input.commonButtonCancel.orEmpty()

}
