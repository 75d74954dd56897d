package at.privatra.sdk.bluecodesdk.public_.models

/**
 * Theming for the UI setting's views.
 * @property viewBackgroundColor Hex color value which will be used for the background of the views.
 */
data class BCUiSettingsViewTheme(
    val viewBackgroundColor: String? = null
)
