/*
 * Builds a vertical compound button from view_labeled_image_button, showing a label and an image
 * that are styled from XML attributes and dimmed while pressed. The constructor chain reads the
 * attributes first, then inflates, injects and applies them through the public setters. initView
 * records the label's final text color, and onTouchEvent restores that color after a press. On
 * down, the background and image are tinted gray and the label fades; up or cancel clears both.
 */
package de.zalrinia.amfa.common.ui.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public class LabeledImageButton extends LinearLayout {

    private String label;
    private int imageResId;
    private float textSize;
    private String typefaceName;
    private float textMargin;
    private int textColor;
    /**
     * Multiplying by gray darkens every color channel of the background and image, which gives the
     * pressed look.
     */
    private final int grayColor = Color.GRAY;

    @InjectView(R.id.LabeledImageButtonTextView)
    protected TypefaceTextView labelTextView;
    @InjectView(R.id.LabeledImageButtonImageView)
    protected ImageView imageView;

    public LabeledImageButton(Context context) {
        this(context, null);
    }

    public LabeledImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabeledImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Must run before initView, which hands the loaded label, image, size, margin and typeface
        // to the setters.
        loadAttributes(attrs);
        initView();
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.LabeledImageButton,
                0, 0);
        try {
            // Indices within the LabeledImageButton styleable
            label = typedArray.getString(2);
            // Missing numeric attributes fall back to 0. setTextSize then leaves the size
            // untouched, and a margin of 0 gives no top margin.
            imageResId = typedArray.getResourceId(1, 0);
            textSize = typedArray.getDimension(4, 0);
            typefaceName = typedArray.getString(0);
            textMargin = typedArray.getDimension(3, 0);
        } finally {
            typedArray.recycle();
        }
    }

    private void clearImageColorFilter() {
        if (imageView.getDrawable() != null) {
            imageView.getDrawable().clearColorFilter();
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_labeled_image_button, this, true);
        // Injection must follow inflation, because the fields are looked up among the children
        // just inflated into this view.
        ButterKnife.inject(this);

        setOrientation(VERTICAL);

        setText(label);
        setImage(imageResId);
        setTextSize(textSize);
        setMarginText(textMargin);

        // The typeface is skipped in the layout editor preview, where isInEditMode is true.
        if (!this.isInEditMode() && typefaceName != null) {
            setTypeface(typefaceName);
        }

        // Captured after the setters, so a press fades and later restores the label's styled color
        // rather than a default.
        textColor = labelTextView.getCurrentTextColor();
    }

    private void applyImageColorFilter() {
        if (imageView.getDrawable() != null) {
            imageView.getDrawable().setColorFilter(grayColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getBackground() != null) {
                getBackground().setColorFilter(grayColor, PorterDuff.Mode.MULTIPLY);
            }
            applyImageColorFilter();
            // Keeps the label's color and sets its alpha to Math.round(0.6f * 255) = 153 of 255.
            labelTextView.setTextColor(ColorUtils.setAlphaComponent(textColor, Math.round(0.6f * 255)));
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getBackground() != null) {
                getBackground().clearColorFilter();
            }
            clearImageColorFilter();
            labelTextView.setTextColor(textColor);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (getBackground() != null) {
                getBackground().clearColorFilter();
            }
            clearImageColorFilter();
            labelTextView.setTextColor(textColor);
        }
        // Returning true for every action, cancel and move included, keeps the whole gesture
        // delivered to this view.
        return true;
    }

    public void setImage(int imageResource) {
        imageView.setImageResource(imageResource);
    }

    public void setMarginText(float margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) labelTextView.getLayoutParams();
        // Only the top margin is set. The float is truncated, so 7.9 px becomes 7 px, and the cast
        // requires the label to carry LinearLayout.LayoutParams.
        layoutParams.setMargins(0, ((int) margin), 0, 0);
    }

    public void setText(String label) {
        // A null or empty label hides the text view with GONE, so it takes no space.
        if (label != null && !label.equalsIgnoreCase("")) {
            labelTextView.setVisibility(VISIBLE);
            labelTextView.setText(label);
        } else {
            labelTextView.setVisibility(GONE);
        }
    }

    public void setTextSize(float textSize) {
        if (textSize != 0) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // The attribute arrives in pixels. Dividing by density and applying the result as SP
            // turns 48 px at density 3.0 into 16 sp, which is 48 px again at font scale 1.
            float scaled = textSize / displayMetrics.density;
            labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaled);
        }
    }

    public void setTypeface(String typefaceName) {
        if ((typefaceName) != null) {
            labelTextView.setTypeface(typefaceName);
        }
    }
}
