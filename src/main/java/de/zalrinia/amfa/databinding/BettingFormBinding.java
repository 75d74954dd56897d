/*
 * Holds typed references to the views of the betting form: a ScrollView root around two images,
 * two BettingSpinner and CardViewButton pairs, three TypefaceTextViews and a LinearLayout. A
 * caller either calls inflate, which always ends in bind, or passes an existing root straight to
 * bind. bind looks up the ten children by id in a fixed order and builds the object only when all
 * of them are found, so no field of a built instance is null. The root is stored twice, as root
 * and as scrollView, and both refer to the same ScrollView.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.common.ui.view.BettingSpinner;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class BettingFormBinding implements ViewBinding {
  /**
   * getRoot returns this object, which is the same instance as scrollView.
   */
  @NonNull
  private final ScrollView root;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final BettingSpinner firstSpinner;

  @NonNull
  public final CardViewButton firstButton;

  @NonNull
  public final TypefaceTextView firstText;

  @NonNull
  public final BettingSpinner secondSpinner;

  @NonNull
  public final CardViewButton secondButton;

  @NonNull
  public final TypefaceTextView secondText;

  @NonNull
  public final TypefaceTextView thirdText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Set from the cast root view rather than from a child lookup, so it always equals getRoot().
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so bind is the only caller, and bind calls it only after every lookup has succeeded.
   */
  private BettingFormBinding(@NonNull ScrollView root, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull BettingSpinner firstSpinner,
      @NonNull CardViewButton firstButton, @NonNull TypefaceTextView firstText,
      @NonNull BettingSpinner secondSpinner, @NonNull CardViewButton secondButton,
      @NonNull TypefaceTextView secondText, @NonNull TypefaceTextView thirdText,
      @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView) {
    this.root = root;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstSpinner = firstSpinner;
    this.firstButton = firstButton;
    this.firstText = firstText;
    this.secondSpinner = secondSpinner;
    this.secondButton = secondButton;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static BettingFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the view; attaching
    // happens below on request. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(de.zalrinia.amfa.IntegerResourceIds.betting_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BettingFormBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed. For
    // example, if firstSpinner is absent, id equals betting_form_first_spinner when the break
    // happens, and the seven lookups after it never run.
    missingId: {
      id = de.zalrinia.amfa.ViewIds.betting_form_first_image;
      // The result is assigned to a typed local, so a view with this id of another type throws
      // ClassCastException here rather than producing the missing-view error.
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.betting_form_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.betting_form_first_spinner;
      BettingSpinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.betting_form_first_button;
      CardViewButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.betting_form_first_text;
      TypefaceTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.betting_form_second_spinner;
      BettingSpinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.betting_form_second_button;
      CardViewButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.betting_form_second_text;
      TypefaceTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.betting_form_third_text;
      TypefaceTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // content_layout is an unprefixed id name that SeasonBetsScreenBinding also looks up.
      id = de.zalrinia.amfa.ViewIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast runs only after all child lookups, so a root that is not a ScrollView throws
      // ClassCastException instead of the missing-view error.
      ScrollView scrollView = (ScrollView) rootView;

      return new BettingFormBinding((ScrollView) rootView, firstImage, secondImage, firstSpinner,
          firstButton, firstText, secondSpinner, secondButton, secondText, thirdText, contentLayout,
          scrollView);
    }
    // Reached only through a break. getResourceName turns the numeric id that failed into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
