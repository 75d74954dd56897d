/*
 * Navigation request that changes a property of the current bottom sheet, carrying one immutable
 * flag for navigation-bar visibility.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation;

public final class ChangePropertyOfCurrentBottomSheetRequest extends NavigationRequest {
    private final boolean navigationBarVisible;

    public ChangePropertyOfCurrentBottomSheetRequest(boolean navigationBarVisible) {
        // The parent receives null; the flag is all this request carries.
        super(null);
        this.navigationBarVisible = navigationBarVisible;
    }

    public final boolean isNavigationBarVisible() {
        return this.navigationBarVisible;
    }
}
