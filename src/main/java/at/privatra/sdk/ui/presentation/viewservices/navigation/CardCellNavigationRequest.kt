/*
 * Navigation request identifying a card by its cardId string.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

internal class CardCellNavigationRequest(val cardId: String) : NavigationRequest()
