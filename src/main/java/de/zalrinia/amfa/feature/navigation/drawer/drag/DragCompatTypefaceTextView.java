package de.zalrinia.amfa.feature.navigation.drawer.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;

import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

/**
 * Text view that accepts drag location events.
 */
public class DragCompatTypefaceTextView extends TypefaceTextView {

    /**
     * View drag event handling
     *
     * @param event the drag event
     * @return true, if the event has been handled, else false.
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        // Every location update is claimed as handled; all other drag actions get the default
        // TextView handling.
        if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
            return true;
        }
        return super.onDragEvent(event);
    }

    public DragCompatTypefaceTextView(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public DragCompatTypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
