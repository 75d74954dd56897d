/*
 * Holds two bitmaps fixed at construction, as returned by BackgroundImages.getCurrentBackground;
 * the start page draws the foreground in its left icon and the background in its right icon.
 */
package de.zalrinia.amfa.feature.dashboard;

import android.graphics.Bitmap;

public class BitmapPair {

    private final Bitmap foreground;
    private final Bitmap background;

    public BitmapPair(Bitmap foreground, Bitmap background) {
        this.foreground = foreground;
        this.background = background;
    }

    public Bitmap getBackground() {
        return background;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}
