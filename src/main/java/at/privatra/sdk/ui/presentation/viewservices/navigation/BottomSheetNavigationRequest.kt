/*
 * Navigation request carrying a BottomSheetModel to show as a bottom sheet.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

import at.privatra.sdk.ui.business.models.BottomSheetModel

internal class BottomSheetNavigationRequest(val model: BottomSheetModel) : NavigationRequest()
