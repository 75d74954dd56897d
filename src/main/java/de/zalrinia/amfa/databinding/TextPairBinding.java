/*
 * Binds a layout whose LinearLayout root holds two TypefaceTextViews. inflate loads it unattached,
 * optionally adds it to the parent, and calls bind. bind requires both texts and otherwise throws
 * with the resource name of the missing one.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
   public final TypefaceTextView firstText;

    @NonNull
   public final TypefaceTextView secondText;

    private TextPairBinding(@NonNull LinearLayout rootView, @NonNull TypefaceTextView firstText, @NonNull TypefaceTextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TextPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent makes addView throw, so callers that attach must
        // pass a parent.
        View root = inflater.inflate(IntegerResourceIds.layoutTextPair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextPairBinding bind(@NonNull View rootView) {
        // firstText is checked first, so if it is absent viewId keeps firstText's id even when
        // secondText is missing too.
        int viewId = ViewIds.firstText;
        TypefaceTextView firstText = ViewBindings.findChildViewById(rootView, viewId);
        if (firstText != null) {
            int viewId2 = ViewIds.secondText;
            TypefaceTextView secondText = ViewBindings.findChildViewById(rootView, viewId2);
            if (secondText != null) {
                // A root that is not a LinearLayout fails this cast.
                return new TextPairBinding((LinearLayout) rootView, firstText, secondText);
            }
            // Reached only when secondText is absent, so the message names secondText.
            viewId = viewId2;
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(("Missing required view with ID: ".concat(missingId)));
    }
}
