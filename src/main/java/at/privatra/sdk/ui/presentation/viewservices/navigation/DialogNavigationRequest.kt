/*
 * Navigation request carrying the model of a dialog to show.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

import at.privatra.sdk.ui.business.models.BCUiDialogModel

internal class DialogNavigationRequest(val model: BCUiDialogModel) : NavigationRequest()
