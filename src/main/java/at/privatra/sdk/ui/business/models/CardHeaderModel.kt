package at.privatra.sdk.ui.business.models

data class CardHeaderModel(
    /**
     * Name of the card
     */
    val cardName: String? = null,

    /**
     * State of the QR-Scan button
     */
    val showScanButton: IconState = IconState.ENABLED,

    /**
     * State of the warning button
     */
    val showWarningButton: IconState = IconState.ENABLED,

    /**
     * State of the settings button
     */
    val showSettingsButton: IconState = IconState.ENABLED
) {
    /**
     * Every button in CardHeaderModel defaults to ENABLED; DISABLED and HIDDEN are separate
     * states.
     */
    enum class IconState {
        ENABLED, DISABLED, HIDDEN
    }
}
