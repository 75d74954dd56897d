/*
 * Binds a LinearLayout root holding four TypefaceTextViews and a CardView, all found by ID.
 * inflate creates the tree and hands its root to bind. bind checks the four texts first and the
 * card last. It either builds the binding or throws a NullPointerException naming the first ID it
 * could not find.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class TextCardLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found last and by ID only, so bind succeeds whether or not the four text views are nested
     * inside this card.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final TypefaceTextView firstText;

    @NonNull
    public final TypefaceTextView fourthText;

    @NonNull
    public final TypefaceTextView secondText;

    @NonNull
    public final TypefaceTextView thirdText;

    /**
     * Four TypefaceTextView parameters come in a row, in the same order as the lookups. Swapping
     * any two compiles but binds the wrong text to a field.
     */
    private TextCardLayoutBinding(@NonNull LinearLayout rootView, @NonNull TypefaceTextView firstText,
            @NonNull TypefaceTextView secondText, @NonNull TypefaceTextView thirdText,
            @NonNull TypefaceTextView fourthText, @NonNull CardView cardView) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only. If attachToParent is true, parent must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(IntegerResourceIds.textCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextCardLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order decides which ID is reported when several are missing. For example,
            // with both secondText and cardView absent, the break at secondText leaves id as
            // textCardSecondText, so the card is never checked.
            id = ViewIds.textCardFirstText;
            TypefaceTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ViewIds.textCardSecondText;
            TypefaceTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = ViewIds.textCardThirdText;
            TypefaceTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = ViewIds.textCardFourthText;
            TypefaceTextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = ViewIds.textCardCardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // The LinearLayout cast comes after the five lookups, so a non-LinearLayout root with
            // every child present throws ClassCastException.
            return new TextCardLayoutBinding((LinearLayout) rootView, firstText, secondText,
                    thirdText, fourthText, cardView);
        }
        // The ID is turned into its resource name only on this failure path, so successful binds
        // never touch resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
