/*
 * Binds a layout whose root is a ScrollView to an XButton and a CardViewButton inside it, and also
 * exposes the root as the scrollView field. inflate builds the tree from
 * IntegerResourceIds.scrollButton and passes it to bind. bind requires both buttons and throws
 * naming the first absent id.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.XButton;

public final class ScrollButtonBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final XButton button;
    @NonNull
    public final CardViewButton cardButton;

    private ScrollButtonBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView, @NonNull XButton button, @NonNull CardViewButton cardButton) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.button = button;
        this.cardButton = cardButton;
    }

    @NonNull
    public static ScrollButtonBinding bind(@NonNull View rootView) {
        // The cast happens before the lookups, so a root of another type fails with
        // ClassCastException regardless of its children.
        ScrollView scrollView = (ScrollView) rootView;
        // button is checked before cardButton. id keeps the one being searched, so the message
        // after the checks names it.
        int id = ViewIds.scrollButtonButton;
        XButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ViewIds.scrollButtonCardButton;
            CardViewButton cardButton = ViewBindings.findChildViewById(rootView, id);
            if (cardButton != null) {
                // scrollView is passed twice: as the private root returned by getRoot and as the
                // public field.
                return new ScrollButtonBinding(scrollView, scrollView, button, cardButton);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    @NonNull
    public static ScrollButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the ScrollView; attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(IntegerResourceIds.scrollButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
