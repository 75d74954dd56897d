/*
 * Suspending extension on the payment view model that returns the card menu fetched from its
 * repository.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.token.BCCardMenu

internal suspend fun BCUiPaymentViewModel.loadCardMenuCoroutine(): BCCardMenu = repository.getCardMenu()
