/*
 * Maps a translation DTO to the notification channel description, giving an empty string when that
 * translation is null.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.notification

import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto

internal object PaymentChannelDescriptionGetter : Function1<NativeTranslationDto, String> {
    override fun invoke(translations: NativeTranslationDto): String {
        return translations.notificationPaymentChannelDescription.orEmpty()
    }
}
