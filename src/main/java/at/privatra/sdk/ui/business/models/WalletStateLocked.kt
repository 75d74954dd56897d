/*
 * Locked wallet state with an optional card id; cancellable defaults to false.
 */
package at.privatra.sdk.ui.business.models

data class WalletStateLocked(
    val cardId: String? = null,
    val cancellable: Boolean = false
) : WalletState()
