package at.privatra.sdk.token

/**
 * How the user last unlocked; sent once with the next wallet request as pin_entry_mode.
 */
enum class BCUnlockType(val unlockTypeName: String?) {
    BCUnlockTypeUnknown(null),
    BCUnlockTypePin("pin"),
    BCUnlockTypeBiometric("biometric")
}
