/*
 * Binds a LinearLayout-rooted info layout to nine views located by id: three images, four text
 * views, a nested LinearLayout and a FrameLayout. It also exposes the root itself as layoutThird.
 * inflate builds the tree from IntegerResourceIds.linearInfo and passes it to bind, which checks
 * the ids in a fixed order and throws on the first one absent. The fields are final, and
 * layoutThird and getRoot() refer to the same LinearLayout.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class LinearInfoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final TypefaceTextView textFirst;
    @NonNull
    public final TypefaceTextView textSecond;
    @NonNull
    public final TypefaceTextView textThird;
    /**
     * Not looked up by id: bind assigns the root view here, so this field is identical to the
     * private rootView.
     */
    @NonNull
    public final LinearLayout layoutThird;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final TypefaceTextView textFourth;
    @NonNull
    public final FrameLayout frameLayout;

    private LinearInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageFirst, @NonNull LinearLayout layoutSecond, @NonNull ImageView imageSecond, @NonNull TypefaceTextView textFirst, @NonNull TypefaceTextView textSecond, @NonNull TypefaceTextView textThird, @NonNull LinearLayout layoutThird, @NonNull ImageView imageThird, @NonNull TypefaceTextView textFourth, @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.imageFirst = imageFirst;
        this.layoutSecond = layoutSecond;
        this.imageSecond = imageSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.layoutThird = layoutThird;
        this.imageThird = imageThird;
        this.textFourth = textFourth;
        this.frameLayout = frameLayout;
    }

    @NonNull
    public static LinearInfoBinding bind(@NonNull View rootView) {
        // id is rewritten before every lookup, and the throw at the end reads it to name the
        // missing view. For example, if imageFirst through textThird are present but imageThird is
        // absent, the message names linearInfoImageThird.
        int id = ViewIds.linearInfoImageFirst;
        ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
        if (imageFirst != null) {
            id = ViewIds.linearInfoLayoutSecond;
            LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond != null) {
                id = ViewIds.linearInfoImageSecond;
                ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
                if (imageSecond != null) {
                    id = ViewIds.linearInfoTextFirst;
                    TypefaceTextView textFirst = ViewBindings.findChildViewById(rootView, id);
                    if (textFirst != null) {
                        id = ViewIds.linearInfoTextSecond;
                        TypefaceTextView textSecond = ViewBindings.findChildViewById(rootView, id);
                        if (textSecond != null) {
                            id = ViewIds.linearInfoTextThird;
                            TypefaceTextView textThird = ViewBindings.findChildViewById(rootView, id);
                            if (textThird != null) {
                                // The cast sits in the middle of the chain. If an earlier lookup
                                // fails, a root of the wrong type still produces the missing-view
                                // message. Once the first six views are found, a non-LinearLayout
                                // root throws ClassCastException here.
                                LinearLayout layoutThird = (LinearLayout) rootView;
                                id = ViewIds.linearInfoImageThird;
                                ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
                                if (imageThird != null) {
                                    id = ViewIds.linearInfoTextFourth;
                                    TypefaceTextView textFourth = ViewBindings.findChildViewById(rootView, id);
                                    if (textFourth != null) {
                                        id = ViewIds.linearInfoFrame;
                                        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (frameLayout != null) {
                                            // The root is cast again for rootView; both casts
                                            // yield the same object.
                                            return new LinearInfoBinding((LinearLayout) rootView, imageFirst, layoutSecond, imageSecond, textFirst, textSecond, textThird, layoutThird, imageThird, textFourth, frameLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the message from the resource name of the last id tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    @NonNull
    public static LinearInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated LinearLayout is returned for bind. attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(IntegerResourceIds.linearInfo, parent, false);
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
