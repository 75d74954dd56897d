package at.privatra.sdk.token

/**
 * Texts of the biometric prompt.
 */
data class BCBiometricPromptInfo(
    val title: String,
    val subtitle: String,
    val negative: String,
    val description: String
)
