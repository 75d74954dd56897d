/*
 * Wraps a layout whose root is a LinearLayout and holds typed references to six descendants: a
 * card, a card button, three text views and an image. inflate builds the tree from
 * IntegerResourceIds.cardButtonList and passes it to bind, which resolves every child by id and
 * throws on the first one it cannot find. The fields are final, so a binding always points at the
 * views it was built from.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class CardButtonListBinding implements ViewBinding {

    /**
     * Private, and returned typed as LinearLayout by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final CardViewButton actionButton;
    @NonNull
    public final TypefaceTextView textFirst;
    @NonNull
    public final TypefaceTextView textSecond;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TypefaceTextView textThird;

    private CardButtonListBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView, @NonNull CardViewButton actionButton, @NonNull TypefaceTextView textFirst, @NonNull TypefaceTextView textSecond, @NonNull ImageView imageView, @NonNull TypefaceTextView textThird) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.imageView = imageView;
        this.textThird = textThird;
    }

    @NonNull
    public static CardButtonListBinding bind(@NonNull View rootView) {
        // id always holds the lookup in progress, so the code after the nested checks can report
        // it. Lookups run card, action button, texts one and two, image, text three. If the card
        // is found but the action button is not, the chain stops and the message names
        // cardButtonListAction.
        int id = ViewIds.cardButtonListCard;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            id = ViewIds.cardButtonListAction;
            CardViewButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = ViewIds.cardButtonListTextFirst;
                TypefaceTextView textFirst = ViewBindings.findChildViewById(rootView, id);
                if (textFirst != null) {
                    id = ViewIds.cardButtonListTextSecond;
                    TypefaceTextView textSecond = ViewBindings.findChildViewById(rootView, id);
                    if (textSecond != null) {
                        id = ViewIds.cardButtonListImage;
                        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                        if (imageView != null) {
                            id = ViewIds.cardButtonListTextThird;
                            TypefaceTextView textThird = ViewBindings.findChildViewById(rootView, id);
                            if (textThird != null) {
                                // The root is cast only after all six views are found, so a root
                                // that is not a LinearLayout throws ClassCastException rather than
                                // the missing-view error.
                                return new CardButtonListBinding((LinearLayout) rootView, cardView, actionButton, textFirst, textSecond, imageView, textThird);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    @NonNull
    public static CardButtonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root that bind needs, while parent can
        // still supply layout params. addView does the attaching, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(IntegerResourceIds.cardButtonList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
