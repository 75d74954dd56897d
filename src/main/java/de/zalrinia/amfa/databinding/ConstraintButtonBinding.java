/*
 * Binds a layout with a ConstraintLayout root to an image button, a text view and an inner
 * LinearLayout, each looked up by id. inflate creates the tree from
 * IntegerResourceIds.constraintButton and delegates to bind. bind requires all three children and
 * otherwise throws naming the first missing one.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class ConstraintButtonBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton button;
    @NonNull
    public final TypefaceTextView textView;
    @NonNull
    public final LinearLayout layout;

    private ConstraintButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton button, @NonNull TypefaceTextView textView, @NonNull LinearLayout layout) {
        this.rootView = rootView;
        this.button = button;
        this.textView = textView;
        this.layout = layout;
    }

    @NonNull
    public static ConstraintButtonBinding bind(@NonNull View rootView) {
        // Lookups run button, text, then layout. id is updated before each one, so the error after
        // the nested checks names the first view that was not found.
        int id = ViewIds.constraintButtonImage;
        ImageButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ViewIds.constraintButtonText;
            TypefaceTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                id = ViewIds.constraintButtonLayout;
                LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
                if (layout != null) {
                    // The root cast comes last, so a missing child is reported before any
                    // ClassCastException for a wrong root type.
                    return new ConstraintButtonBinding((ConstraintLayout) rootView, button, textView, layout);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    @NonNull
    public static ConstraintButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the new root for bind. addView then attaches
        // it when asked, which requires a non-null parent.
        View root = inflater.inflate(IntegerResourceIds.constraintButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
