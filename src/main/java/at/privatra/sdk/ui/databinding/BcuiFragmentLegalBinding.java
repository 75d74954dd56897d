/*
 * Binds the bcui_fragment_legal layout to typed fields: a button, an icon, a scroll container, two
 * text views and a container reference. inflate produces the view tree and bind resolves the
 * children by id in order. The first absent child ends the binding with a NullPointerException
 * that names its id. One field, legalRootContainer, is not looked up at all: it is the root view
 * itself, cast to ConstraintLayout, so it and getRoot refer to the same object.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;

import com.google.android.material.button.MaterialButton;

public final class BcuiFragmentLegalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout legalRootContainer;

    @NonNull
    public final ScrollView scrollViewContainer;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    /**
     * Takes rootView and legalRootContainer as two parameters, but bind passes the same view for
     * both.
     */
    private BcuiFragmentLegalBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton button, @NonNull ImageView icon,
            @NonNull ConstraintLayout legalRootContainer,
            @NonNull ScrollView scrollViewContainer, @NonNull TextView text,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.icon = icon;
        this.legalRootContainer = legalRootContainer;
        this.scrollViewContainer = scrollViewContainer;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BcuiFragmentLegalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcuiFragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false the inflater returns the new root itself, which is the view bind needs;
        // attaching here would make it return the parent instead.
        View root = inflater.inflate(R.layout.bcui_fragment_legal, parent, false);
        // A null parent together with attachToParent true fails at addView with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcuiFragmentLegalBinding bind(@NonNull View rootView) {
        // Tracks the id currently being resolved, so that the error path can report which one
        // failed.
        int id;
        missingId: {
            id = R.ResourceIds.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.ResourceIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // No lookup and no null check here. A root that is not a ConstraintLayout throws
            // ClassCastException at this point, before scrollViewContainer is searched.
            ConstraintLayout legalRootContainer = (ConstraintLayout) rootView;

            id = R.ResourceIds.scrollViewContainer;
            ScrollView scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewContainer == null) {
                break missingId;
            }

            id = R.ResourceIds.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.ResourceIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Only reached when button, icon, scrollViewContainer, text and title were all found.
            return new BcuiFragmentLegalBinding((ConstraintLayout) rootView, button, icon,
                    legalRootContainer, scrollViewContainer, text, title);
        }
        // Example: if text is absent, the block exits with id set to the text id. button, icon and
        // scrollViewContainer are discarded, and the message reports the text id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
