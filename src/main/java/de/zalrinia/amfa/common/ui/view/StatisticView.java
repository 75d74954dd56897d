/*
 * A label and value pair whose label text, value color and value text size come from XML
 * attributes. The constructor reads the three attributes, then inflates the two-text layout and
 * applies them. After that, the setters change the label or write the value as an integer or as a
 * decimal with a fixed number of places.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.StyleableAttrIds;
import de.zalrinia.amfa.databinding.TwoTextBinding;

public class StatisticView extends LinearLayout {

    private final String label;
    /**
     * Holds a size in pixels, as returned by getDimension. A value of 0 means no size is applied.
     */
    private final float textSize;
    private final int valueColor;

    private TwoTextBinding binding;

    public StatisticView(Context context, AttributeSet attrs) {
        super(context, attrs);

        try(TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrIds.StatisticView, 0, 0)) {
            this.label = ta.getString(StyleableAttrIds.StatisticView_label);
            // Falls back to black when the attribute is absent.
            this.valueColor = ta.getColor(StyleableAttrIds.StatisticView_valueColor, Color.BLACK);
            // getDimension returns pixels. setTextSize converts that value back to dp.
            this.textSize = ta.getDimension(StyleableAttrIds.StatisticView_textSize, getResources().getDimension(DimenIds.statistic_text_size));
        }
        updateViews();
    }

    private void updateViews() {
        binding = TwoTextBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.firstLabel.setText(label);
        binding.secondLabel.setTextColor(valueColor);
        setTextSize(textSize);
    }

    public void setDecimalValue(float value, int digits) {
        // digits is the number of decimal places: 3.14159 with 2 gives "3.14". The default locale
        // decides the decimal separator.
        String toShow = String.format("%." + digits + "f", value);
        binding.secondLabel.setText(toShow);
    }

    public void setLabel(String label) {
        binding.firstLabel.setText(label);
    }

    public void setTextSize(float size) {
        // A size of zero returns early and keeps the layout's own text size.
        if(size == 0) return;
        float pixels = size;
        // Divides by density. For example, 48 px at density 3 gives 16 dp.
        float internalPx = pixels / getResources().getDisplayMetrics().density;
        binding.secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, internalPx);
    }

    public void setValue(int value) {
        // A negative value shows a placeholder string from the application context in place of the
        // number. Zero is shown as 0.
        String text = value >= 0 ? Integer.toString(value) : AMFAApplication.getAppContext().getString(StringResourceIds.no_value);
        binding.secondLabel.setText(text);
    }
}
