package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

/**
 * Passed as a function value to read the cancel button label.
 */
internal object CancelButtonSelector : (NativeTranslationDto) -> String {
    override fun invoke(p1: NativeTranslationDto): String {
        return p1.commonButtonCancel.orEmpty()
    }
}
