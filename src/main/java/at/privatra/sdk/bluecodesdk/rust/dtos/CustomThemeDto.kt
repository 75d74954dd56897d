/*
 * Internal theme holder; the settings and payment view themes may each be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class CustomThemeDto(
    @SerializedName("settingsView")
    val settingsView: SettingsViewThemeDto?,
    @SerializedName("paymentView")
    val paymentView: PaymentViewThemeDto?)
