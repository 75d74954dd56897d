/*
 * Wraps the root of the bcui_fragment_loading_dark layout, which exposes no child views. inflate
 * creates the tree and bind only checks the root for null and casts it, so no lookups can fail.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import at.privatra.sdk.ui.R;

public final class BcuiFragmentLoadingDarkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private BcuiFragmentLoadingDarkBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BcuiFragmentLoadingDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcuiFragmentLoadingDarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view as the new root, which is what bind wraps; attaching is
        // done in the next step.
        View root = inflater.inflate(R.layout.bcui_fragment_loading_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcuiFragmentLoadingDarkBinding bind(@NonNull View rootView) {
        // The only validation: a null root throws a NullPointerException with the message
        // rootView. A non-null root that is not a ConstraintLayout throws ClassCastException on
        // the next line.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new BcuiFragmentLoadingDarkBinding((ConstraintLayout) rootView);
    }
}
