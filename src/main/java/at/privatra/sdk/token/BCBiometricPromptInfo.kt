package at.privatra.sdk.token

/**
 * Texts of the biometric prompt.
 */
data class BCBiometricPromptInfo(
    val title: String,
    val subTitle: String,
    val negativeButtonText: String,
    val description: String
)
