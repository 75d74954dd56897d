/*
 * Holds typed references to the nine views of one layout: a LinearLayout root with three
 * ImageViews, five TypefaceTextViews and a ViewSwitcher. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each child by ID and builds the
 * binding through the private constructor only after every lookup has succeeded. Once built, the
 * binding's fields are final and point at the views that stay in the tree, so later changes made
 * through a field show up in the displayed layout.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class ImageTextSwitcherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final TypefaceTextView firstText;

    @NonNull
    public final TypefaceTextView fourthText;

    @NonNull
    public final TypefaceTextView fifthText;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TypefaceTextView secondText;

    @NonNull
    public final ViewSwitcher switcher;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final TypefaceTextView thirdText;

    /**
     * Parameters follow the lookup order in bind, not the field order. Several parameters share a
     * type, so swapping two of them, such as secondImage and thirdImage, would still compile but
     * would wire the wrong views.
     */
    private ImageTextSwitcherBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstImage,
            @NonNull TypefaceTextView firstText, @NonNull ImageView secondImage,
            @NonNull ImageView thirdImage, @NonNull TypefaceTextView secondText,
            @NonNull TypefaceTextView thirdText, @NonNull TypefaceTextView fourthText,
            @NonNull TypefaceTextView fifthText, @NonNull ViewSwitcher switcher) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.firstText = firstText;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.switcher = switcher;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextSwitcherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets parent supply the root's layout parameters,
        // while attaching is left to the explicit addView below. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(IntegerResourceIds.imageTextSwitcherLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws even though the root has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static ImageTextSwitcherBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so a break leaves id naming the view
        // that was not found. The return inside the block is the only success exit, so the code
        // after the block runs only on failure.
        missingId: {
            id = ViewIds.imageTextSwitcherFirstImage;
            // findChildViewById is generic and casts its result to the variable's type. A view
            // with this ID but of another class fails here with ClassCastException, not with the
            // missing-view error.
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ViewIds.imageTextSwitcherFirstText;
            TypefaceTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ViewIds.imageTextSwitcherSecondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            // Example: if firstImage, firstText and secondImage are found but thirdImage is not,
            // the block exits here with id set to imageTextSwitcherThirdImage, and the later
            // lookups never run.
            id = ViewIds.imageTextSwitcherThirdImage;
            ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = ViewIds.imageTextSwitcherSecondText;
            TypefaceTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = ViewIds.imageTextSwitcherThirdText;
            TypefaceTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = ViewIds.imageTextSwitcherFourthText;
            TypefaceTextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = ViewIds.imageTextSwitcherFifthText;
            TypefaceTextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = ViewIds.imageTextSwitcher;
            ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
            if (switcher == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all nine lookups succeed. A root of another
            // type that has every child fails here with ClassCastException.
            return new ImageTextSwitcherBinding((LinearLayout) rootView, firstImage, firstText,
                    secondImage, thirdImage, secondText, thirdText, fourthText, fifthText, switcher);
        }
        // getResourceName turns the int ID into its package:type/entry name for the message. It
        // throws Resources.NotFoundException if rootView's resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
