/*
 * Holds typed references to six views under a FrameLayout root: a SquaredImageView, two
 * TypefaceTextViews, two ImageViews and a RelativeLayout. Only bind is offered, so the caller
 * supplies a view tree that is already inflated. bind checks each ID in turn. It either builds the
 * binding through the private constructor or throws a NullPointerException naming the first ID it
 * could not find.
 */
package de.zalrinia.amfa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.SquaredImageView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class SquaredImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final SquaredImageView image;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TypefaceTextView subtitleText;

    @NonNull
    public final TypefaceTextView titleText;

    @NonNull
    public final ImageView shareButton;

    /**
     * Parameters follow the lookup order in bind. titleText and subtitleText share a type, as do
     * icon and shareButton, so swapping either pair compiles but exchanges the views.
     */
    private SquaredImageBinding(@NonNull FrameLayout rootView, @NonNull SquaredImageView image,
            @NonNull TypefaceTextView titleText, @NonNull TypefaceTextView subtitleText,
            @NonNull ImageView icon, @NonNull RelativeLayout container,
            @NonNull ImageView shareButton) {
        this.rootView = rootView;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.container = container;
        this.shareButton = shareButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a FrameLayout holding all six views below; anything else throws.
     */
    @NonNull
    public static SquaredImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Example: if the image is absent, the block exits at this first check with id still
            // set to squaredImage, and none of the other five lookups run.
            id = ViewIds.squaredImage;
            // A view with this ID whose class is not SquaredImageView causes ClassCastException
            // here, not the missing-view error.
            SquaredImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.squaredImageTitleText;
            TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.squaredImageSubtitleText;
            TypefaceTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.squaredImageIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.squaredImageContainer;
            // Lookups go by ID only, so bind does not check whether the other views actually sit
            // inside this container.
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.squaredImageShareButton;
            ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all six children are found.
            return new SquaredImageBinding((FrameLayout) rootView, image, titleText, subtitleText,
                    icon, container, shareButton);
        }
        // Reached only through a break. id holds the last ID assigned, which is the first one
        // found missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
