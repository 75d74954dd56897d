package de.zalrinia.amfa.feature.navigation.toolbar;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Common contract for a fragment's toolbar configuration.
 */
public interface ToolbarState {

    /**
     * Returns the visual background style of the toolbar.
     *
     * @return the background style
     */
    @NonNull
    ToolbarBackground getBackground();

    /**
     * Returns the title displayed in the toolbar.
     *
     * @return the toolbar title
     */
    String getTitle();

    /**
     * Returns the icon for the action button, if any.
     *
     * @return the drawable icon or {@code null} to keep the current icon
     */
    @Nullable
    Drawable getNavigationIcon();

    boolean isCloseable();

    /**
     * Returns whether the toolbar title should be visible.
     *
     * @return {@code true} if the title should be visible
     */
    boolean isTitleVisible();
}
