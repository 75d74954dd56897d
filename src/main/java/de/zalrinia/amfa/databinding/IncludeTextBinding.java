/*
 * Binds a text view that is inflated directly into a caller-supplied parent, so the binding's root
 * is that parent rather than a view of its own. inflate adds the layout's content to parent and
 * then binds parent. bind searches the given root for the text view by id and throws if it is
 * absent.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class IncludeTextBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final TypefaceTextView textView;

    private IncludeTextBinding(@NonNull View rootView, @NonNull TypefaceTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public static IncludeTextBinding bind(@NonNull View rootView) {
        int id = ViewIds.includeText;
        TypefaceTextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: "
                    .concat(missingId));
        } else {
            // rootView is stored as given with no cast, so any View type is accepted as the root.
            return new IncludeTextBinding(rootView, textView);
        }
    }

    @NonNull
    public static IncludeTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejected explicitly because both inflating into parent and binding it need a real
        // container.
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            // The two-argument inflate attaches the content to parent, so the text view becomes a
            // descendant of parent and bind(parent) can find it.
            inflater.inflate(IntegerResourceIds.includeText, parent);
            return bind(parent);
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
