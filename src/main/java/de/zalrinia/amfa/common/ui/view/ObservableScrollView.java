/*
 * Scroll view that reports every scroll position change to one optional listener. As a
 * nested-scroll parent, it first scrolls itself by the distance its child left unconsumed and then
 * passes any remainder on to its own parent.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class ObservableScrollView extends StickyScrollView {

    private OnScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Example: the child leaves 50 px and this view can still scroll 30, so it consumes 30 and
        // dispatches the other 20 upward.
        final int oldY = getScrollY();
        scrollBy(0, dyUnconsumed);
        final int myConsumed = getScrollY() - oldY;
        final int myUnconsumed = dyUnconsumed - myConsumed;
        dispatchNestedScroll(0, myConsumed, 0, myUnconsumed, null);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        // Without a listener, scroll changes are only handled by the superclass.
        if (scrollListener != null) {
            scrollListener.onScrolled(x, y);
        }
    }

    public void clearScrollListener() {
        if (scrollListener != null) {
            scrollListener = null;
        }
    }

    public void setOnScrollChangedListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollListener {
        void onScrolled(int x, int y);
    }
}
