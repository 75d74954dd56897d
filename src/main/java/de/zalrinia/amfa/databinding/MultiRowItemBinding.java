/*
 * Gives typed access to three ImageViews, six TypefaceTextViews and three LinearLayouts that sit
 * inside a host container. inflate always adds the layout's content into the given parent and then
 * binds against parent itself, so the binding's root is the caller's container, not a view made by
 * inflation. bind accepts any View as root and runs twelve lookups in a fixed order. It either
 * returns a fully populated binding or throws, naming the first ID it could not find.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class MultiRowItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final TypefaceTextView textFive;

    @NonNull
    public final TypefaceTextView textFour;

    @NonNull
    public final TypefaceTextView textOne;

    @NonNull
    public final TypefaceTextView textSix;

    @NonNull
    public final TypefaceTextView textThree;

    @NonNull
    public final TypefaceTextView textTwo;

    @NonNull
    public final LinearLayout layoutThree;

    /**
     * The parameter order matches the lookup order in bind, not the field order. Many parameters
     * share the ImageView, TypefaceTextView or LinearLayout type, so a reordering mistake still
     * compiles and wires the wrong views.
     */
    private MultiRowItemBinding(@NonNull View rootView, @NonNull ImageView imageOne,
            @NonNull TypefaceTextView textOne, @NonNull TypefaceTextView textTwo,
            @NonNull LinearLayout layoutOne, @NonNull ImageView imageTwo,
            @NonNull TypefaceTextView textThree, @NonNull TypefaceTextView textFour,
            @NonNull ImageView imageThree, @NonNull TypefaceTextView textFive,
            @NonNull TypefaceTextView textSix, @NonNull LinearLayout layoutTwo,
            @NonNull LinearLayout layoutThree) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.layoutOne = layoutOne;
        this.imageTwo = imageTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.imageThree = imageThree;
        this.textFive = textFive;
        this.textSix = textSix;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiRowItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked explicitly before inflating, so a null parent fails with the message "parent".
        // The @NonNull annotation alone enforces nothing at runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent because parent is
        // non-null, so no addView follows. Calling inflate twice on the same parent adds the
        // content twice.
        inflater.inflate(IntegerResourceIds.multiRowItemLayout, parent);
        // Binding against parent means the lookups search everything under parent, including views
        // that were there before this call, and getRoot returns parent.
        return bind(parent);
    }

    @NonNull
    public static MultiRowItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Twelve required children are checked in this order. The first absent one ends the
            // search and is the ID reported.
            id = ViewIds.multiRowImageOne;
            // A view carrying this ID but of another class throws ClassCastException at this
            // assignment instead of taking the missing-view path.
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = ViewIds.multiRowTextOne;
            TypefaceTextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = ViewIds.multiRowTextTwo;
            TypefaceTextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = ViewIds.multiRowLayoutOne;
            LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            id = ViewIds.multiRowImageTwo;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = ViewIds.multiRowTextThree;
            TypefaceTextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = ViewIds.multiRowTextFour;
            TypefaceTextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = ViewIds.multiRowImageThree;
            ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = ViewIds.multiRowTextFive;
            TypefaceTextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = ViewIds.multiRowTextSix;
            TypefaceTextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = ViewIds.multiRowLayoutTwo;
            LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            // Example: if the eleven earlier lookups succeed and this one fails, id is
            // multiRowLayoutThree, and the message carries that resource's name.
            id = ViewIds.multiRowLayoutThree;
            LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
            if (layoutThree == null) {
                break missingId;
            }

            // rootView is passed through without a cast, so any View subclass works as the root.
            // Only the children's classes are constrained.
            return new MultiRowItemBinding(rootView, imageOne, textOne, textTwo, layoutOne, imageTwo,
                    textThree, textFour, imageThree, textFive, textSix, layoutTwo, layoutThree);
        }
        // Reached only through a break. The message joins the fixed prefix with the resource name
        // of the first child that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
