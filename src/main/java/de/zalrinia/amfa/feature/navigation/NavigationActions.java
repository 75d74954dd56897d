package de.zalrinia.amfa.feature.navigation;

/**
 * Top-level destinations; DeepLinkHandler uses openHome for payment cancel links.
 */
public interface NavigationActions {
    /**
     * navigates to the home page
     */
    void openHome();

    /**
     * Shows the default start page
     */
    void showDefault();
}
