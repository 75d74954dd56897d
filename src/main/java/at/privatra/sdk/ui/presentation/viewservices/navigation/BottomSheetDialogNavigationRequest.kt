package at.privatra.sdk.ui.presentation.viewservices.navigation

import at.privatra.sdk.ui.business.models.BCUiDialogModel

/**
 * @param clearLastBackStackEntry clear last entry in backstack.
 * @param allowForAllNavigationHandlers allow this request regardless of its navigation handler
 */
class BottomSheetDialogNavigationRequest(
    val title: String?,
    val model: BCUiDialogModel,
    val clearLastBackStackEntry: Boolean = false,
    val allowForAllNavigationHandlers: Boolean = false
) : NavigationRequest()
