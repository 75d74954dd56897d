/*
 * Binds the media_card layout, a CardView root, to six children: four TypefaceTextViews, an
 * ImageView and a divider held as a plain View. inflate creates the tree and passes its root to
 * bind. bind fetches each child by id in a fixed order and returns a binding only when every one
 * is found; otherwise it throws with the resource name of the first id that failed.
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

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class MediaCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TypefaceTextView badgeText;

    @NonNull
    public final View divider;

    @NonNull
    public final TypefaceTextView captionText;

    @NonNull
    public final TypefaceTextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TypefaceTextView titleText;

    /**
     * Four parameters share the TypefaceTextView type, so their order must match the call in bind
     * exactly; a swap compiles but puts the wrong text into a field.
     */
    private MediaCardBinding(
            @NonNull CardView rootView,
            @NonNull TypefaceTextView badgeText,
            @NonNull View divider,
            @NonNull TypefaceTextView captionText,
            @NonNull TypefaceTextView subtitleText,
            @NonNull ImageView iconImage,
            @NonNull TypefaceTextView titleText
    ) {
        this.rootView = rootView;
        this.badgeText = badgeText;
        this.divider = divider;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so the CardView root is what the inflater returns. It is added to
     * parent afterwards only on request, which then needs a non-null parent.
     */
    @NonNull
    public static MediaCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.badgeText;
            TypefaceTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText != null) {
                // Three fields are filled from ids that differ from their names: divider from
                // mediaDivider, subtitleText from mediaSubtitleText and titleText from
                // mediaTitleText. Renaming any of these ids in the layout means changing the
                // lookup here, not the field.
                id = R.id.mediaDivider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = R.id.captionText;
                    TypefaceTextView captionText = ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        id = R.id.mediaSubtitleText;
                        TypefaceTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = R.id.iconImage;
                            // The generic result is cast to ImageView on assignment, so a view
                            // under R.id.iconImage that is not an ImageView throws
                            // ClassCastException rather than returning null.
                            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                            if (iconImage != null) {
                                id = R.id.mediaTitleText;
                                TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    return new MediaCardBinding((CardView) rootView, badgeText, divider, captionText, subtitleText, iconImage, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if iconImage is absent, id is R.id.iconImage and the message names it;
        // mediaTitleText is never looked up in that case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
