package at.privatra.sdk.bluecodesdk.public_.models

/**
 * Theming for the UI views.
 * @property settingsView Description of theme for the SDK's settings views (menu view and the different credential views)
 * @property paymentView Description of theme for the payment view.
 */
data class BCUiCustomTheme internal constructor (
    val settingsView: BCUiSettingsViewTheme?,
    val paymentView: BCUiPaymentViewTheme?,

)
