/*
 * Sees each touch before the RecyclerView handles it and reports a completed tap on a row to the
 * listener. It never takes the touch stream away from the list.
 */
package de.zalrinia.amfa.common.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a RecyclerView row into an item click with the row's view and adapter position.
 */
public class ItemClickTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public ItemClickTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Because onSingleTapUp returns true, the detector reports true only on the up event of a
        // tap; down and move events, scrolls and long presses cause no click.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child != null && gestureDetector.onTouchEvent(event)) {
            int position = recyclerView.getChildAdapterPosition(child);
            // NO_POSITION comes back for a row being removed or one whose adapter changes are not
            // yet laid out; such taps are dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        // Never intercepting keeps scrolling and the rows' own click handling working, and it
        // means onTouchEvent below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
