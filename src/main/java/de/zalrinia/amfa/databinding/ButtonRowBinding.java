package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;

/**
 * Binding for layoutButtonRow. It has a LinearLayout root holding a label, an action button, and a
 * value text.
 */
public final class ButtonRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView valueText;

    private ButtonRowBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull MaterialButton materialButton, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.labelText = textView;
        this.actionButton = materialButton;
        this.valueText = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated without attaching so bind receives the new root. A non-null viewGroup is
        // required when z is true.
        View inflate = layoutInflater.inflate(IntegerResourceIds.layoutButtonRow, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ButtonRowBinding bind(@NonNull View view) {
        // Lookup order: label, action button, value. Only the first missing view's id is reported.
        int viewId = ViewIds.buttonRowLabel;
        TextView textView = ViewBindings.findChildViewById(view, viewId);
        if (textView != null) {
            int viewId2 = ViewIds.buttonRowAction;
            MaterialButton materialButton = ViewBindings.findChildViewById(view, viewId2);
            if (materialButton != null) {
                int viewId3 = ViewIds.buttonRowValue;
                TextView textView2 = ViewBindings.findChildViewById(view, viewId3);
                if (textView2 != null) {
                    // The root must be a LinearLayout, or this cast throws.
                    return new ButtonRowBinding((LinearLayout) view, textView, materialButton, textView2);
                }
                viewId = viewId3;
            } else {
                viewId = viewId2;
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
