package at.privatra.sdk.bluecodesdk.public_.models

/**
 * Theming for the UI payment view.
 * @property viewBackgroundColor Hex color value which is used for the background.
 * @property viewBackgroundImageUrl Url to image, which will be used as background image.
 */
data class BCUiPaymentViewTheme (
    val viewBackgroundColor: String? = null,
    val viewBackgroundImageUrl: String? = null
)
