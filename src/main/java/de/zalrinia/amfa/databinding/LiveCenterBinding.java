/*
 * Gives typed access to the twenty-three child views of the live_center layout under a FrameLayout
 * root: texts, icons, a switch, containers, an app bar, a toolbar, a tab layout and two pagers.
 * inflate creates the tree and passes its root to bind. bind looks up each child by id in a fixed
 * order and builds the wrapper only when all of them are found. The lookups do not depend on each
 * other, so their order only decides which id is reported when several are absent.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.AmfaTabLayout;
import de.zalrinia.amfa.common.ui.view.ControllableAppBarLayout;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.feature.gameday.livecenter.ticker.SponsorIconViewPager;

/**
 * Every public field is final and set once in the private constructor, so a binding's references
 * stay fixed for its lifetime; a fresh view tree needs a fresh bind call.
 */
public final class LiveCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final TypefaceTextView footerText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TypefaceTextView headerText;

  @NonNull
  public final TypefaceTextView subtitleText;

  @NonNull
  public final SwitchCompat switchToggle;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final TypefaceTextView labelOne;

  @NonNull
  public final TypefaceTextView labelTwo;

  @NonNull
  public final ControllableAppBarLayout appBar;

  @NonNull
  public final TypefaceTextView labelThree;

  @NonNull
  public final TypefaceTextView labelFour;

  @NonNull
  public final TypefaceTextView labelFive;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TypefaceTextView titleText;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TypefaceTextView scoreText;

  @NonNull
  public final SponsorIconViewPager sponsorPager;

  @NonNull
  public final AmfaTabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes its arguments in the order the fields are declared, which is also the lookup order in
   * bind; any reordering must be matched at the single call site in bind.
   */
  private LiveCenterBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull LinearLayout footerContainer, @NonNull TypefaceTextView footerText,
      @NonNull ImageView iconView, @NonNull TypefaceTextView headerText,
      @NonNull TypefaceTextView subtitleText, @NonNull SwitchCompat switchToggle,
      @NonNull ImageView flagIcon, @NonNull TypefaceTextView labelOne,
      @NonNull TypefaceTextView labelTwo, @NonNull ControllableAppBarLayout appBar,
      @NonNull TypefaceTextView labelThree, @NonNull TypefaceTextView labelFour,
      @NonNull TypefaceTextView labelFive, @NonNull ImageView logo,
      @NonNull LinearLayout headerContainer, @NonNull TypefaceTextView titleText,
      @NonNull LinearLayout infoContainer, @NonNull TypefaceTextView scoreText,
      @NonNull SponsorIconViewPager sponsorPager, @NonNull AmfaTabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.footerContainer = footerContainer;
    this.footerText = footerText;
    this.iconView = iconView;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.switchToggle = switchToggle;
    this.flagIcon = flagIcon;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.appBar = appBar;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.logo = logo;
    this.headerContainer = headerContainer;
    this.titleText = titleText;
    this.infoContainer = infoContainer;
    this.scoreText = scoreText;
    this.sponsorPager = sponsorPager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent generate layout parameters
    // while still returning the inflated FrameLayout rather than the parent; the root is added by
    // hand afterwards when requested.
    View root = inflater.inflate(R.layout.live_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // For example, if a tree lacked both switchToggle and toolbar, the search stops at
    // switchToggle, the seventh lookup, and toolbar is never checked.
    missingId: {
      id = R.id.arrowIcon;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment;
      // a view with this id but of another class throws ClassCastException instead of taking the
      // missing-view path. The same holds for every lookup below.
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.footerText;
      TypefaceTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.headerText;
      TypefaceTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TypefaceTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.switchToggle;
      SwitchCompat switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.flagIcon;
      ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TypefaceTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TypefaceTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.appBar;
      ControllableAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TypefaceTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TypefaceTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TypefaceTextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // The titleText field is filled from the id liveTitleText, not from an id matching the field
      // name; search the layout for liveTitleText when tracing this view.
      id = R.id.liveTitleText;
      TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TypefaceTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.sponsorPager;
      SponsorIconViewPager sponsorPager = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      AmfaTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast, not looked up by id, so it never takes the missing-view path; it must be
      // a FrameLayout or this cast throws ClassCastException.
      return new LiveCenterBinding((FrameLayout) rootView, arrowIcon, footerContainer, footerText,
          iconView, headerText, subtitleText, switchToggle, flagIcon, labelOne, labelTwo, appBar,
          labelThree, labelFour, labelFive, logo, headerContainer, titleText, infoContainer,
          scoreText, sponsorPager, tabLayout, toolbar, viewPager);
    }
    // getResourceName yields the full resource name in the form package:id/entry, for example
    // ending in id/arrowIcon when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
