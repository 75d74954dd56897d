/*
 * Binds a row layout whose LinearLayout root holds a label text, a MaterialButton and a value
 * text. inflate loads the layout and delegates to bind, which looks up the three children by id
 * and throws with the resource name of the first missing one.
 */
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

public final class ButtonRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView valueText;

    private ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText, @NonNull MaterialButton actionButton, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.actionButton = actionButton;
        this.valueText = valueText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view manually keeps the returned view
        // the row's own root for bind. attachToParent true needs a non-null parent, or addView
        // throws.
        View root = inflater.inflate(IntegerResourceIds.layoutButtonRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonRowBinding bind(@NonNull View view) {
        // viewId ends as the id of the first lookup that returned null; for example, a found label
        // with a missing button sets it to buttonRowAction.
        int viewId = ViewIds.buttonRowLabel;
        TextView labelText = ViewBindings.findChildViewById(view, viewId);
        if (labelText != null) {
            int viewId2 = ViewIds.buttonRowAction;
            MaterialButton actionButton = ViewBindings.findChildViewById(view, viewId2);
            if (actionButton != null) {
                int viewId3 = ViewIds.buttonRowValue;
                TextView valueText = ViewBindings.findChildViewById(view, viewId3);
                if (valueText != null) {
                    // The root is cast to LinearLayout, so binding a view of another type throws
                    // ClassCastException.
                    return new ButtonRowBinding((LinearLayout) view, labelText, actionButton, valueText);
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
