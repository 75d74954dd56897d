/*
 * Binds the drag item layout used in the navigation drawer: a LinearLayout root holding a
 * draggable label and a value text. inflate creates the layout and forwards it to bind, which
 * requires both children and throws with the resource name of the first one absent.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.feature.navigation.drawer.drag.DragCompatTypefaceTextView;

/**
 * Bindet den Root und Text für ein Drag-Item im Navigation Drawer.
 */
public final class DragItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    /**
     * Typed as the drag-aware text view, so the view declared under the dragLabel id must be of
     * that class, otherwise the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final DragCompatTypefaceTextView dragLabel;

    @NonNull
    public final TypefaceTextView valueText;

    private DragItemBinding(
            @NonNull LinearLayout root,
            @NonNull DragCompatTypefaceTextView dragLabel,
            @NonNull TypefaceTextView valueText) {
        this.root = root;
        this.dragLabel = dragLabel;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Looks up the label first, then the value text. The root itself is only cast, since the child
     * search does not match the root view.
     */
    @NonNull
    public static DragItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.dragLabel;
            DragCompatTypefaceTextView dragLabel = ViewBindings.findChildViewById(rootView, id);
            if (dragLabel == null) {
                break missingId;
            }

            id = ViewIds.dragValueText;
            TypefaceTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new DragItemBinding((LinearLayout) rootView, dragLabel, valueText);
        }
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }

    @NonNull
    public static DragItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets the root receive layout parameters from it;
        // the addView step then attaches on request.
        View root = inflater.inflate(IntegerResourceIds.dragItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
