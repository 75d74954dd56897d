/*
 * Stand-in for SegmentedControl's SegmentViewHolder (the library is not served here), written
 * from the app's callers: one segment of a SegmentedControl, its position, data and state.
 */
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

import android.widget.TextView;

public class SegmentViewHolder<D> {

    private final TextView view;
    private final int absolutePosition;
    private final D segmentData;

    public SegmentViewHolder(TextView view, int absolutePosition, D segmentData) {
        this.view = view;
        this.absolutePosition = absolutePosition;
        this.segmentData = segmentData;
    }

    /** Position of the segment in the control, from 0. */
    public int getAbsolutePosition() {
        return absolutePosition;
    }

    public D getSegmentData() {
        return segmentData;
    }

    public boolean isSelected() {
        return view.isSelected();
    }

    public TextView getSectionView() {
        return view;
    }
}
