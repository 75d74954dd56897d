/*
 * Binds a pager screen with a RelativeLayout root: a ViewPager, a circle page indicator, a title,
 * an icon, three buttons and two linear layouts. inflate creates the layout and passes it to bind,
 * which casts the root as the content view and then looks up nine children in order. If any child
 * is missing, binding stops and a NullPointerException names the resource of that first missing
 * id.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.XButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

/**
 * Bindet die Seitenansicht mit Seitenindikator.
 */
public final class PagerIndicatorBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    /**
     * The same RelativeLayout instance as root, taken from the cast root view rather than found by
     * id.
     */
    @NonNull
    public final RelativeLayout content;

    /**
     * firstButton is an XButton, while secondButton and thirdButton are CardViewButton instances.
     * The layout must use those classes for the respective ids, or the assignment in bind fails
     * with ClassCastException.
     */
    @NonNull
    public final XButton firstButton;

    @NonNull
    public final CardViewButton secondButton;

    /**
     * Indicator from the viewpagerindicator library. The binding stores it next to viewPager but
     * does not connect the two.
     */
    @NonNull
    public final CirclePageIndicator pageIndicator;

    @NonNull
    public final CardViewButton thirdButton;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final TypefaceTextView titleText;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView iconView;

    private PagerIndicatorBinding(@NonNull RelativeLayout root,
            @NonNull RelativeLayout content,
            @NonNull XButton firstButton,
            @NonNull CardViewButton secondButton,
            @NonNull CirclePageIndicator pageIndicator,
            @NonNull CardViewButton thirdButton,
            @NonNull LinearLayout topLayout,
            @NonNull ViewPager viewPager,
            @NonNull TypefaceTextView titleText,
            @NonNull LinearLayout bottomLayout,
            @NonNull ImageView iconView) {
        this.root = root;
        this.content = content;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.pageIndicator = pageIndicator;
        this.thirdButton = thirdButton;
        this.topLayout = topLayout;
        this.viewPager = viewPager;
        this.titleText = titleText;
        this.bottomLayout = bottomLayout;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Lookup order follows the field order, except that content is derived from the root instead
     * of searched, because the child search never matches the root itself.
     */
    @NonNull
    public static PagerIndicatorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting first means a root that is not a RelativeLayout fails before any child
            // lookup. A child missing later is still reported by its resource name.
            RelativeLayout content = (RelativeLayout) rootView;

            id = ViewIds.pagerIndicatorFirstButton;
            XButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.pagerIndicatorSecondButton;
            CardViewButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ViewIds.pagerIndicatorPageIndicator;
            CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            id = ViewIds.pagerIndicatorThirdButton;
            CardViewButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = ViewIds.pagerIndicatorTopLayout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = ViewIds.pagerIndicatorViewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = ViewIds.pagerIndicatorTitleText;
            TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.pagerIndicatorBottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = ViewIds.pagerIndicatorIconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            return new PagerIndicatorBinding((RelativeLayout) rootView, content, firstButton,
                    secondButton, pageIndicator, thirdButton, topLayout, viewPager, titleText,
                    bottomLayout, iconView);
        }
        // id still holds the failing lookup's value, for example the view pager id if the five
        // lookups before it succeeded.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }

    @NonNull
    public static PagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root takes layout parameters from the parent. A true
        // flag then adds it to parent, which must not be null in that case.
        View root = inflater.inflate(IntegerResourceIds.pagerIndicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
