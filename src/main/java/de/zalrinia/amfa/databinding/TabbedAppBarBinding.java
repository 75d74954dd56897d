/*
 * Binds the tabbed_app_bar layout, rooted in a CoordinatorLayout, to its app bar, collapsing
 * toolbar, three text views, two images, a WrapHeightViewPager, a tab layout and a plain
 * ViewPager. inflate inflates without attaching, adds the root to parent only if attachToParent is
 * set, and returns bind's result. bind looks up ten ids in a fixed order, from the app bar down to
 * legacyPager. The first null result stops the search and becomes a NullPointerException naming
 * that id, so a returned binding has every field set.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.AmfaTabLayout;
import de.zalrinia.amfa.common.ui.view.StatefulAppBarLayout;
import de.zalrinia.amfa.common.ui.view.WrapHeightViewPager;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class TabbedAppBarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StatefulAppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TypefaceTextView titleText;

  @NonNull
  public final TypefaceTextView subtitleText;

  @NonNull
  public final TypefaceTextView captionText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final WrapHeightViewPager contentPager;

  @NonNull
  public final AmfaTabLayout tabLayout;

  /**
   * A second pager alongside contentPager; bind requires it just as strictly, so the layout must
   * contain both.
   */
  @NonNull
  public final ViewPager legacyPager;

  private TabbedAppBarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StatefulAppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TypefaceTextView titleText,
      @NonNull TypefaceTextView subtitleText, @NonNull TypefaceTextView captionText,
      @NonNull ImageView iconView, @NonNull ImageView bannerImageView,
      @NonNull WrapHeightViewPager contentPager, @NonNull AmfaTabLayout tabLayout,
      @NonNull ViewPager legacyPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.iconView = iconView;
    this.bannerImageView = bannerImageView;
    this.contentPager = contentPager;
    this.tabLayout = tabLayout;
    this.legacyPager = legacyPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is never added twice; the optional addView below is the
    // only attach step.
    View root = inflater.inflate(R.layout.tabbed_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedAppBarBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Ten lookups share one id variable, and each assigns id before searching. A break therefore
    // leaves the id of the view that failed, for example ViewIds.bannerImageView when the icon was
    // found but the banner was not.
    missingId: {
      id = ViewIds.appBarLayout;
      // findChildViewById searches below rootView and returns null when no child matches, which
      // drives the break.
      StatefulAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.appBarTitleText;
      TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.appBarSubtitleText;
      TypefaceTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.appBarCaptionText;
      TypefaceTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.appBarIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.bannerImageView;
      ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = ViewIds.contentPager;
      WrapHeightViewPager contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      AmfaTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Last in the chain, so it is checked only after all nine earlier views were found.
      id = ViewIds.legacyPager;
      ViewPager legacyPager = ViewBindings.findChildViewById(rootView, id);
      if (legacyPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new TabbedAppBarBinding((CoordinatorLayout) rootView, appBarLayout, collapsingToolbar,
          titleText, subtitleText, captionText, iconView, bannerImageView, contentPager, tabLayout,
          legacyPager);
    }
    // getResourceName expands the int id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
