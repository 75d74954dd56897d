/*
 * Converts the public theme models into the DTOs of the rust.dtos package. The payment view's
 * background image URL goes through encodeImageAtUrlToBase64 on Dispatchers.IO, so the payment
 * conversion and the whole-theme conversion are suspend functions that need a Context, while the
 * settings conversion is plain.
 */
package at.privatra.sdk.bluecodesdk.public_.models

import android.content.Context
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomThemeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PaymentViewThemeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SettingsViewThemeDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.encodeImageAtUrlToBase64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun BCUiSettingsViewTheme.toDto() : SettingsViewThemeDto{
    return SettingsViewThemeDto(
        viewBackgroundColor = this.viewBackgroundColor
    )
}

internal suspend fun BCUiPaymentViewTheme.toDto(context: Context): PaymentViewThemeDto {
    return withContext(Dispatchers.IO) {
        PaymentViewThemeDto(
            viewBackgroundColor = this@toDto.viewBackgroundColor,
            viewBackgroundImage = context.encodeImageAtUrlToBase64(this@toDto.viewBackgroundImageUrl)
        )
    }
}

internal suspend fun BCUiCustomTheme.toDto(context: Context): CustomThemeDto{
    return withContext(Dispatchers.IO) {
        // A missing settings or payment theme stays null in the DTO rather than getting defaults.
        CustomThemeDto(
            this@toDto.settingsView?.toDto(),
            this@toDto.paymentView?.toDto(context)
        )
    }
}
