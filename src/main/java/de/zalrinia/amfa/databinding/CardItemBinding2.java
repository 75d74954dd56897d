/*
 * Wraps an inflated card item layout whose root is itself a CardView, exposing its icon, title and
 * subtitle views as fields. inflate builds the layout and passes it to bind, which checks three
 * child ids in order and throws an exception naming the first one missing.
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

/**
 * Bindet ein Karten-Element mit Bild, Titel und Untertitel.
 */
public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    private final CardView root;

    /**
     * The same object as root: bind casts the root view once for this field and again for root,
     * since the card is the layout's top-level view.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TypefaceTextView titleText;

    @NonNull
    public final TypefaceTextView subtitleText;

    private CardItemBinding2(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull ImageView icon, @NonNull TypefaceTextView titleText,
            @NonNull TypefaceTextView subtitleText) {
        this.root = rootView;
        this.cardView = cardView;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of the wrong type fails with
            // ClassCastException before missing ids are checked.
            CardView cardView = (CardView) rootView;

            id = ViewIds.cardItemIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.cardItemTitle;
            TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.cardItemSubtitle;
            TypefaceTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new CardItemBinding2((CardView) rootView, cardView, icon, titleText,
                    subtitleText);
        }
        // Reached only when a lookup broke out of the block. id still names the view that was
        // absent, for example the subtitle id if icon and title were found.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }

    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added manually when asked; a caller passing true
        // must supply a parent.
        View root = inflater.inflate(IntegerResourceIds.cardItem2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
