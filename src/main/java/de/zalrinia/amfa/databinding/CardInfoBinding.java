/*
 * Binds a card layout whose root is itself a CardView to ten children found by id (three images
 * and seven text views), and also exposes the root as the cardView field. inflate builds the tree
 * from IntegerResourceIds.cardInfo and hands it to bind, which checks each required child in a
 * fixed order and throws naming the first absent id. rootView and cardView hold the same instance,
 * so getRoot() and cardView can be used interchangeably.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class CardInfoBinding implements ViewBinding {

    /**
     * Same object as cardView; bind passes the cast root for both.
     */
    @NonNull
    private final CardView rootView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TypefaceTextView textFirst;
    @NonNull
    public final TypefaceTextView textSecond;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final TypefaceTextView textThird;
    @NonNull
    public final TypefaceTextView textFourth;
    @NonNull
    public final TypefaceTextView textFifth;
    @NonNull
    public final TypefaceTextView textSixth;
    @NonNull
    public final TypefaceTextView textSeventh;

    private CardInfoBinding(@NonNull CardView rootView, @NonNull CardView cardView, @NonNull TypefaceTextView textFirst, @NonNull TypefaceTextView textSecond, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird, @NonNull TypefaceTextView textThird, @NonNull TypefaceTextView textFourth, @NonNull TypefaceTextView textFifth, @NonNull TypefaceTextView textSixth, @NonNull TypefaceTextView textSeventh) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
    }

    @NonNull
    public static CardInfoBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // even when every child exists.
        CardView cardView = (CardView) rootView;
        // id tracks the lookup in progress; the first null result skips all remaining lookups, and
        // the throw below names that id. The order is texts one and two, images one to three, then
        // texts three to seven. A layout missing both imageSecond and textSixth therefore reports
        // only cardInfoImageSecond.
        int id = ViewIds.cardInfoTextFirst;
        TypefaceTextView textFirst = ViewBindings.findChildViewById(rootView, id);
        if (textFirst != null) {
            id = ViewIds.cardInfoTextSecond;
            TypefaceTextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond != null) {
                id = ViewIds.cardInfoImageFirst;
                ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
                if (imageFirst != null) {
                    id = ViewIds.cardInfoImageSecond;
                    ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
                    if (imageSecond != null) {
                        id = ViewIds.cardInfoImageThird;
                        ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
                        if (imageThird != null) {
                            id = ViewIds.cardInfoTextThird;
                            TypefaceTextView textThird = ViewBindings.findChildViewById(rootView, id);
                            if (textThird != null) {
                                id = ViewIds.cardInfoTextFourth;
                                TypefaceTextView textFourth = ViewBindings.findChildViewById(rootView, id);
                                if (textFourth != null) {
                                    id = ViewIds.cardInfoTextFifth;
                                    TypefaceTextView textFifth = ViewBindings.findChildViewById(rootView, id);
                                    if (textFifth != null) {
                                        id = ViewIds.cardInfoTextSixth;
                                        TypefaceTextView textSixth = ViewBindings.findChildViewById(rootView, id);
                                        if (textSixth != null) {
                                            id = ViewIds.cardInfoTextSeventh;
                                            TypefaceTextView textSeventh = ViewBindings.findChildViewById(rootView, id);
                                            if (textSeventh != null) {
                                                // cardView is passed twice: once as the private root
                                                // and once as the public field.
                                                return new CardInfoBinding(cardView, cardView, textFirst, textSecond, imageFirst, imageSecond, imageThird, textThird, textFourth, textFifth, textSixth, textSeventh);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached on a failed lookup. The exception is a NullPointerException whose message
        // is the fixed prefix followed by the full resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    @NonNull
    public static CardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the card itself, not parent, which is what bind
        // expects. Attaching happens through addView afterwards, so attachToParent true with a
        // null parent fails there.
        View root = inflater.inflate(IntegerResourceIds.cardInfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
