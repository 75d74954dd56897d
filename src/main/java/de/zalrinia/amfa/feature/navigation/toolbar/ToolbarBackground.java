/*
 * Maps each toolbar background style to a colour resource id, which FullscreenToolbar resolves
 * with ContextCompat.getColor. HIDDEN and BLUE point at the same colour resource.
 */
package de.zalrinia.amfa.feature.navigation.toolbar;

import androidx.annotation.ColorRes;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.xrandroid.ResourceIds;

public enum ToolbarBackground {
    HIDDEN(ColorIds.blue),
    TRANSPARENT(android.R.color.transparent),
    RED(ColorIds.red),
    BLUE(ColorIds.blue),
    BLACK(ResourceIds.dialogTitleResId);

    @ColorRes
    private final int colorRes;

    ToolbarBackground(@ColorRes int colorRes) {
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
