package de.zalrinia.amfa.feature.navigation;

/**
 * Returning false passes the press on to the next handler and finally the default back behaviour.
 */
public interface BackPressHandler {
    /**
     * This method is called when the user presses the back button.
     * If back navigation should be intercepted, all the logic must be here.
     * If the handler has completed it's task, it must return {@code true}
     *
     * @return true if the back pressed event was handled, false if it should be handled by the next handler (the android back press logic).
     */
    boolean onBackPressed();
}
