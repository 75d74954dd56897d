/*
 * Wraps the caller's click listener in an ItemClickTouchListener and registers it as this view's
 * item touch listener, replacing any earlier one. A scroll-state check sits between the touch
 * listener and the caller.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.common.listener.ItemClickTouchListener;

/**
 * RecyclerView that forwards item clicks only while it is not scrolling.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Kept so that a later call can remove it; null until the first setOnItemClickListener.
     */
    private OnItemTouchListener mOnItemTouchListener;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set a click listener for the RecyclerView
     *
     * @param listener Listener for click handling
     */
    public void setOnItemClickListener(final ItemClickTouchListener.OnItemClickListener listener) {
        // Removing the old listener first keeps only one registered, so a tap is not delivered
        // twice.
        if (mOnItemTouchListener != null) {
            removeOnItemTouchListener(mOnItemTouchListener);
        }
        mOnItemTouchListener = new ItemClickTouchListener(getContext(), wrapClickListener(listener));
        addOnItemTouchListener(mOnItemTouchListener);
    }

    private ItemClickTouchListener.OnItemClickListener wrapClickListener(final ItemClickTouchListener.OnItemClickListener listener) {
        return (view, position) -> dispatchItemClick(listener, view, position);
    }

    private void dispatchItemClick(ItemClickTouchListener.OnItemClickListener listener, View view, int position) {
        // Taps that arrive while the list is dragging or settling are dropped, not queued.
        if (getScrollState() == SCROLL_STATE_IDLE) {
            listener.onItemClick(view, position);
        }
    }
}
