/*
 * Gives typed access to the views of the bcui_fragment_dialog layout so callers can skip their own
 * id lookups. Either inflate overload builds the view tree and passes its root to bind. bind looks
 * up five child views by id, in a fixed order, and stops at the first one it cannot find. If all
 * five are found they become the final fields of a new instance; otherwise it throws a
 * NullPointerException that names the id. After construction the instance only holds references.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;

public final class BcuiFragmentDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final Guideline center;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final AppCompatTextView message;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, which has already checked that each view argument
     * was found.
     */
    private BcuiFragmentDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout buttonContainer, @NonNull Guideline center,
            @NonNull ImageView icon, @NonNull AppCompatTextView message, @NonNull TextView title) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.center = center;
        this.icon = icon;
        this.message = message;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BcuiFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcuiFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the inflated root itself. With true the
        // inflater would return the parent, and bind would search and cast the wrong view. Adding
        // the root by hand below builds the same tree.
        View root = inflater.inflate(R.layout.bcui_fragment_dialog, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcuiFragmentDialogBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Any break leaves this labeled block and falls through to the throw below; the return
        // inside runs only when every lookup succeeds.
        missingId: {
            id = R.ResourceIds.buttonContainer;
            LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.ResourceIds.center;
            Guideline center = ViewBindings.findChildViewById(rootView, id);
            if (center == null) {
                break missingId;
            }

            id = R.ResourceIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.ResourceIds.message;
            AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.ResourceIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // all five children were found.
            return new BcuiFragmentDialogBinding((ConstraintLayout) rootView, buttonContainer,
                    center, icon, message, title);
        }
        // Example: if message is absent, id still holds the message id. The buttonContainer,
        // center and icon already found are dropped, and the exception text ends with that id's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
