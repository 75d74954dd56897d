/*
 * Holds only the root of the bcui_fragment_loading_light layout and exposes no children. bind does
 * no id lookups: it rejects a null root and casts the rest, so getRoot returns exactly what was
 * bound.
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

public final class BcuiFragmentLoadingLightBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private BcuiFragmentLoadingLightBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BcuiFragmentLoadingLightBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload with no parent, leaving the new root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcuiFragmentLoadingLightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the root itself because false is passed; addView below attaches it
        // only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.bcui_fragment_loading_light, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcuiFragmentLoadingLightBinding bind(@NonNull View rootView) {
        // Checks the argument explicitly despite the annotation; this fails with the text
        // rootView, and a root that is not a ConstraintLayout later fails the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new BcuiFragmentLoadingLightBinding((ConstraintLayout) rootView);
    }
}
