package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

import at.privatra.sdk.bluecodesdk.business.models.BottomSheetModel

/**
 * Should be used to show a bottomsheet-dialog in the associated ui.
 *
 * @property model model needed to show bottomsheet.
 */
public class BottomSheetNavigationRequest(
    public val model: BottomSheetModel,
) : NavigationRequest()
