/*
 * ImageSwitcher that changes its image with loaded in and out animations, and ignores a request to
 * show the resource already shown. It declares FloatingActionButton.Behavior as its default
 * CoordinatorLayout behaviour.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.AttrIds;

@CoordinatorLayout.DefaultBehavior(value = FloatingActionButton.Behavior.class)
public class AnimatedButton extends ImageSwitcher {

    private int imageResId;

    public AnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor no view factory or animations are installed.
        if (!isInEditMode()) {
            setupAnimations();
        }
    }

    private static View createImageView() {
        // The switcher's image views use the application context rather than this view's context.
        return new ImageView(AMFAApplication.getInstance());
    }

    private void setupAnimations() {
        setFactory(AnimatedButton::createImageView);

        setInAnimation(AnimationUtils.loadAnimation(getContext(), AttrIds.switchIn));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), AttrIds.switchOut));
    }

    @Override
    public void setImageResource(int source) {
        // imageResId starts at 0, so the first non-zero resource always switches. Repeating the
        // current id triggers no switch or animation.
        if (imageResId != source) {
            super.setImageResource(source);
        }
        this.imageResId = source;
    }

}
