/*
 * Binds a pager layout with a LinearLayout root, a WrapHeightViewPager, a title text and an
 * included page-indicator layout. bind checks the pager, title and indicator in that order and
 * throws with the resource name of the first missing id. The indicator view is wrapped by
 * CirclePageIndicatorBinding.bind so that its children are reachable through includedTabs.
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
import de.zalrinia.amfa.common.ui.view.WrapHeightViewPager;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class PagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
   public final WrapHeightViewPager pager;

    @NonNull
   public final TypefaceTextView titleText;

    @NonNull
   public final CirclePageIndicatorBinding includedTabs;

    private PagerBinding(@NonNull LinearLayout rootView, @NonNull WrapHeightViewPager pager, @NonNull TypefaceTextView titleText, @NonNull CirclePageIndicatorBinding includedTabs) {
        this.rootView = rootView;
        this.pager = pager;
        this.titleText = titleText;
        this.includedTabs = includedTabs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout root rather than the parent. attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(IntegerResourceIds.layoutPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerBinding bind(@NonNull View rootView) {
        int viewId = ViewIds.pager;
        WrapHeightViewPager wrapHeightViewPager = ViewBindings.findChildViewById(rootView, viewId);
        if (wrapHeightViewPager != null) {
            int viewId2 = ViewIds.pagerTitle;
            TypefaceTextView typefaceTextView = ViewBindings.findChildViewById(rootView, viewId2);
            if (typefaceTextView != null) {
                int viewId3 = ViewIds.pagerIndicator;
                // Looked up as a plain View because it is the root of an included layout, whose
                // binding is built from it on the next line.
                View findChildViewById = ViewBindings.findChildViewById(rootView, viewId3);
                if (findChildViewById != null) {
                    CirclePageIndicatorBinding bind = CirclePageIndicatorBinding.bind(findChildViewById);
                    return new PagerBinding((LinearLayout) rootView, wrapHeightViewPager, typefaceTextView, bind);
                }
                // viewId ends up as the first id whose lookup returned null; for example, a
                // missing title leaves it at pagerTitle.
                viewId = viewId3;
            } else {
                viewId = viewId2;
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(("Missing required view with ID: ".concat(resourceName)));
    }
}
