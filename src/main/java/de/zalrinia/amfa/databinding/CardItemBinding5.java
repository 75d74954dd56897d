/*
 * Wraps the card_item layout, whose root is a CardView, with final fields for its five children:
 * four TypefaceTextViews and a divider held as a plain View. inflate creates the tree and passes
 * its root to bind. bind looks each child up by id in a fixed order and builds the binding only if
 * all are present; otherwise it throws with the name of the first missing id.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class CardItemBinding5 implements ViewBinding {
    @NonNull
    private final CardView rootCard;

    @NonNull
    public final TypefaceTextView actionText;

    @NonNull
    public final TypefaceTextView detailText;

    /**
     * Typed as View, so any view placed under R.id.divider satisfies the lookup and no type
     * mismatch can fail here.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TypefaceTextView subtitleText;

    @NonNull
    public final TypefaceTextView titleText;

    /**
     * The four text parameters share one type, so their order must match the call in bind exactly
     * or texts land in the wrong fields.
     */
    private CardItemBinding5(
            @NonNull CardView rootCard,
            @NonNull TypefaceTextView actionText,
            @NonNull TypefaceTextView detailText,
            @NonNull View divider,
            @NonNull TypefaceTextView subtitleText,
            @NonNull TypefaceTextView titleText
    ) {
        this.rootCard = rootCard;
        this.actionText = actionText;
        this.detailText = detailText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootCard;
    }

    /**
     * Inflates detached so that the CardView root, not the parent, comes back from the inflater.
     * With attachToParent true the parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static CardItemBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding5 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.actionText;
            TypefaceTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText != null) {
                id = R.id.detailText;
                TypefaceTextView detailText = ViewBindings.findChildViewById(rootView, id);
                if (detailText != null) {
                    id = R.id.divider;
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = R.id.subtitleText;
                        TypefaceTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = R.id.titleText;
                            TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                // The CardView cast runs only after all five children are found,
                                // so a wrong root type throws ClassCastException rather than the
                                // missing-view error.
                                return new CardItemBinding5((CardView) rootView, actionText, detailText, divider, subtitleText, titleText);
                            }
                        }
                    }
                }
            }
        }
        // Example: with titleText absent, the first four checks pass, id ends as R.id.titleText
        // and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
