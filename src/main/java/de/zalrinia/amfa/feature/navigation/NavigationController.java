package de.zalrinia.amfa.feature.navigation;

import de.zalrinia.amfa.common.ui.fragment.BaseFragment;

/**
 * Owner of the fragment container; DeepLinkHandler makes all of its screen changes through these
 * two calls.
 */
public interface NavigationController {
    /**
     * shows a fragment
     *
     * @param fragment      fragment to show
     * @param allowBackStep allow to step back from here to the previous fragment when the user presses the back button
     * @param showAtBottom  whether the fragment is shown at the bottom
     * @param syncDrawer    the drawer should be synced with the shown frame
     */
    void showFragment(final BaseFragment fragment, final boolean allowBackStep, final boolean showAtBottom, final boolean syncDrawer);

    /**
     * Clears the back stack of the fragment manager.
     */
    void clearBackStack();
}
