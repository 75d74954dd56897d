/*
 * An image view that is always as tall as it is wide and darkens while pressed. onMeasure lets the
 * superclass measure the width and then copies it to the height. onTouchEvent multiplies a fixed
 * color filter over both the background and the drawable on press. It removes the filter from both
 * on release or cancel.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public class SquaredImageView extends AppCompatImageView {

    /**
     * Applied with MULTIPLY, so each channel of a pixel is scaled by the matching channel of this
     * color.
     */
    private final int filterColor = -4144960;

    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void clearFilter() {
        if (getDrawable() != null) {
            getDrawable().clearColorFilter();
        }
    }

    private void applyFilter() {
        if (getDrawable() != null) {
            getDrawable().setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Height follows width: a view measured 200 px wide becomes 200 x 200, whatever height the
        // parent offered.
        setMeasuredDimension(width, width);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The superclass still runs its click handling, but its return value is ignored and every
        // event is reported as consumed.
        super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(getBackground() != null) {
                getBackground().setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
            }
            applyFilter();
            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            if(getBackground() != null){
                getBackground().clearColorFilter();
            }
            clearFilter();
            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if(getBackground() != null){
                getBackground().clearColorFilter();
            }
            clearFilter();
            return true;
        }
        // Other actions, such as moves, are consumed as well and leave the filter unchanged.
        return true;
    }
}
