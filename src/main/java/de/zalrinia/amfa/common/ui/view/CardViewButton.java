/*
 * CardView used as a labelled button. The constructor reads background colour, label colour, label
 * text and enabled flag from XML attributes with defaults, then inflates a text layout into itself
 * and applies them. Disabling shows a darkened card and gray text, and enabling restores the
 * stored colours.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.StyleableAttrIds;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.databinding.IncludeTextBinding;

public class CardViewButton extends CardView {

    private final String label;
    private final boolean enabledState;
    private IncludeTextBinding binding;

    private int backgroundColor;
    private int labelColor;

    public CardViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read through the theme, and the TypedArray is recycled in finally even if
        // a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrIds.CardViewButton, 0, 0);

        try {
            // getResourceId returns the fallback for a literal colour, so these attributes take
            // effect only when they reference colour resources.
            backgroundColor = ContextCompat.getColor(context, a.getResourceId(StyleableAttrIds.CardViewButton_backgroundColor, ColorIds.buttonBackground));
            labelColor = ContextCompat.getColor(context, a.getResourceId(StyleableAttrIds.CardViewButton_labelColor, android.R.color.white));
            // Null when the attribute is absent, which leaves the text view empty.
            label = a.getString(StyleableAttrIds.CardViewButton_label);
            // Buttons are enabled unless the XML sets the attribute to false.
            enabledState = a.getBoolean(StyleableAttrIds.CardViewButton_enabled, true);
        } finally {
            a.recycle();
        }

        initView();
    }

    private void initView() {
        binding = IncludeTextBinding.inflate(LayoutInflater.from(getContext()), this);

        // setEnabled runs last so its disabled colours override the colours applied just before
        // it.
        setBackgroundColor(backgroundColor);
        setLabelColor(labelColor);
        setLabel(label);
        setEnabled(enabledState);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Stored so setEnabled can restore or darken it. A change made while disabled shows
        // undarkened until setEnabled runs again.
        backgroundColor = color;
        setCardBackgroundColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled card uses ViewUtils.darkenColor on the stored background with factor 0.6.
        setCardBackgroundColor(enabled ? backgroundColor : ViewUtils.darkenColor(backgroundColor, 0.6f));
        binding.textView.setTextColor(enabled ? labelColor : Color.GRAY);
    }

    public void setLabel(String label) {
        binding.textView.setText(label);
    }

    public void setLabelColor(int color) {
        // Applied even while disabled, which replaces the gray until setEnabled runs again.
        labelColor = color;
        binding.textView.setTextColor(color);
    }

}
