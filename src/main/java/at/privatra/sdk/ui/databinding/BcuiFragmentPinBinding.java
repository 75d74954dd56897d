/*
 * Binds the bcui_fragment_pin layout so callers get its environmentHint text view and PinView as
 * fields. inflate builds the tree and passes the root to bind. bind finds both children by id and
 * throws a NullPointerException naming the first id that is absent.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;
import at.privatra.sdk.ui.features.pin.PinView;

public final class BcuiFragmentPinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView environmentHint;

    @NonNull
    public final PinView pinView;

    private BcuiFragmentPinBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView environmentHint, @NonNull PinView pinView) {
        this.rootView = rootView;
        this.environmentHint = environmentHint;
        this.pinView = pinView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BcuiFragmentPinBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcuiFragmentPinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes inflate return the layout's own root, which is the view bind expects;
        // attaching follows only when requested.
        View root = inflater.inflate(R.layout.bcui_fragment_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcuiFragmentPinBinding bind(@NonNull View rootView) {
        // Records which lookup is in progress so that the error after the labeled block can name
        // it.
        int id;
        missingId: {
            id = R.ResourceIds.environmentHint;
            TextView environmentHint = ViewBindings.findChildViewById(rootView, id);
            if (environmentHint == null) {
                break missingId;
            }

            id = R.ResourceIds.pinView;
            // The PinView type is enforced by the assignment; a different view class with this id
            // throws ClassCastException.
            PinView pinView = ViewBindings.findChildViewById(rootView, id);
            if (pinView == null) {
                break missingId;
            }

            return new BcuiFragmentPinBinding((ConstraintLayout) rootView, environmentHint, pinView);
        }
        // Example: if environmentHint is found but pinView is not, id is the pinView id and the
        // message names its resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
