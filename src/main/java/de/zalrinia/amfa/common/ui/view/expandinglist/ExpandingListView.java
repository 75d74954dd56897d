package de.zalrinia.amfa.common.ui.view.expandinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list whose rows open and close on a tap, showing the text of the item below its title.
 */
public class ExpandingListView extends ListView {

    public ExpandingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener((parent, view, position, id) -> {
            if (getAdapter() instanceof ExpandingListAdapter) {
                ((ExpandingListAdapter) getAdapter()).toggle(position);
            }
        });
    }
}
