package de.zalrinia.amfa.common.ui.view;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * Colour and icon of the floating action button that a {@link Refreshable} screen shows.
 */
public class FabStyle {

    @ColorRes
    private final int colorRes;
    @DrawableRes
    private final int iconRes;

    public FabStyle(@ColorRes int colorRes, @DrawableRes int iconRes) {
        this.colorRes = colorRes;
        this.iconRes = iconRes;
    }

    @ColorRes
    public int getColorRes() {
        return colorRes;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }
}
