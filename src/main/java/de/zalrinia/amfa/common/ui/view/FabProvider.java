package de.zalrinia.amfa.common.ui.view;

/**
 * Implemented by screens that show a floating action button: its style and what a tap does.
 */
public interface FabProvider {
    FabStyle getFabStyle();

    void onFabClick();
}
