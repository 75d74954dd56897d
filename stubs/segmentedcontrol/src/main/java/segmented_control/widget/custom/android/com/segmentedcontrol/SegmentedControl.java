/*
 * Stand-in for SegmentedControl (segmented_control.widget.custom.android.com.segmentedcontrol),
 * which is not served here. Written from the app's callers: a row of text segments, taken from
 * the layout attribute app:segments (a string array); a tap selects a segment and tells the click
 * listeners; setSelectedSegment selects from code; notifyConfigIsChanged applies the colours set.
 */
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

public class SegmentedControl<D> extends LinearLayout {

    private final List<SegmentViewHolder<D>> segments = new ArrayList<>();
    private final List<OnSegmentClickListener<D>> clickListeners = new ArrayList<>();
    private static final int SELECTED_BACKGROUND_COLOR = 0xFF1E4A8C;
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;
    private int unSelectedTextColor = SELECTED_BACKGROUND_COLOR;

    public SegmentedControl(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int segmentsAttr = getResources().getIdentifier("segments", "attr", context.getPackageName());
        if (attrs != null && segmentsAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {segmentsAttr});
            CharSequence[] texts = a.getTextArray(0);
            a.recycle();
            if (texts != null) {
                for (CharSequence text : texts) {
                    addSegment((D) text.toString());
                }
            }
        }
    }

    private void addSegment(D data) {
        TextView view = new TextView(getContext());
        view.setText(String.valueOf(data));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        SegmentViewHolder<D> holder = new SegmentViewHolder<>(view, segments.size(), data);
        view.setOnClickListener(v -> {
            setSelectedSegment(holder.getAbsolutePosition());
            for (OnSegmentClickListener<D> listener : new ArrayList<>(clickListeners)) {
                listener.onSegmentClick(holder);
            }
        });
        segments.add(holder);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        applyStyle(holder);
    }

    public void addOnSegmentClickListener(OnSegmentClickListener<D> listener) {
        clickListeners.add(listener);
    }

    public void setUnSelectedTextColor(int color) {
        unSelectedTextColor = color;
    }

    /** Selects the segment at this position (the click listeners are told of taps only). */
    public void setSelectedSegment(int position) {
        for (SegmentViewHolder<D> holder : segments) {
            holder.getSectionView().setSelected(holder.getAbsolutePosition() == position);
            applyStyle(holder);
        }
    }

    /** Redraws every segment with the colours set so far. */
    public void notifyConfigIsChanged() {
        for (SegmentViewHolder<D> holder : segments) {
            applyStyle(holder);
        }
    }

    private void applyStyle(SegmentViewHolder<D> holder) {
        GradientDrawable background = new GradientDrawable();
        background.setStroke(Math.round(getResources().getDisplayMetrics().density), SELECTED_BACKGROUND_COLOR);
        background.setColor(holder.isSelected() ? SELECTED_BACKGROUND_COLOR : Color.TRANSPARENT);
        TextView view = holder.getSectionView();
        view.setBackground(background);
        view.setTextColor(holder.isSelected() ? SELECTED_TEXT_COLOR : unSelectedTextColor);
    }
}
