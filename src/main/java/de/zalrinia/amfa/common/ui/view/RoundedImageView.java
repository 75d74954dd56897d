package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's image view with rounded corners: the rounded image view of the library the app uses.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
