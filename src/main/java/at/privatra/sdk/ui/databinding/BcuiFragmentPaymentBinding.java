/*
 * Binds the bcui_fragment_payment layout: four FrameLayout containers, a CardHeaderView and a
 * reference to the root. inflate builds the view tree and bind resolves the five children by id in
 * a fixed order. A single absent child aborts with a NullPointerException naming its id. The sixth
 * field, paymentRootContainer, is the root view itself, so it needs no lookup. Every field is
 * final and set only in the private constructor.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;
import at.privatra.sdk.ui.presentation.views.cardheader.CardHeaderView;

public final class BcuiFragmentPaymentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout cardContainer;

    @NonNull
    public final CardHeaderView cardHeader;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final FrameLayout headerContainer;

    @NonNull
    public final ConstraintLayout paymentRootContainer;

    /**
     * Both rootView and paymentRootContainer receive the same object from bind.
     */
    private BcuiFragmentPaymentBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout cardContainer, @NonNull CardHeaderView cardHeader,
            @NonNull FrameLayout footerContainer, @NonNull FrameLayout fragmentContainer,
            @NonNull FrameLayout headerContainer,
            @NonNull ConstraintLayout paymentRootContainer) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.cardHeader = cardHeader;
        this.footerContainer = footerContainer;
        this.fragmentContainer = fragmentContainer;
        this.headerContainer = headerContainer;
        this.paymentRootContainer = paymentRootContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BcuiFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent container; the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcuiFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params here. Passing false means bind gets the inflated
        // root and not the parent, whose children would not match the expected ids.
        View root = inflater.inflate(R.layout.bcui_fragment_payment, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcuiFragmentPaymentBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, which becomes the id reported if the block is left by
        // a break.
        int id;
        missingId: {
            id = R.ResourceIds.cardContainer;
            FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.ResourceIds.cardHeader;
            // Assigning to CardHeaderView means a view of another class with this id throws
            // ClassCastException here rather than breaking out.
            CardHeaderView cardHeader = ViewBindings.findChildViewById(rootView, id);
            if (cardHeader == null) {
                break missingId;
            }

            id = R.ResourceIds.footerContainer;
            FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.ResourceIds.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.ResourceIds.headerContainer;
            FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            // The root is reused as a field with no lookup. Because this comes after the five
            // lookups, a root that is not a ConstraintLayout only fails once every child was
            // found.
            ConstraintLayout paymentRootContainer = (ConstraintLayout) rootView;

            return new BcuiFragmentPaymentBinding((ConstraintLayout) rootView, cardContainer,
                    cardHeader, footerContainer, fragmentContainer, headerContainer,
                    paymentRootContainer);
        }
        // Example: if footerContainer is absent, id holds the footer id, cardContainer and
        // cardHeader are dropped, and the exception message ends with the footer id's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
