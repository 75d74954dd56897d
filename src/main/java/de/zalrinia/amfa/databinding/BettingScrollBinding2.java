/*
 * Holds typed references to the nine child views of the betting_scroll2 layout, whose root is a
 * ScrollView. Callers get an instance from inflate, which builds the view tree from the layout
 * resource and then binds it, or from bind when they already have the root view. bind looks up
 * each child by ID in a fixed order and constructs the binding only once every lookup has
 * succeeded, so an instance never holds a null field. Beyond these final references the binding
 * keeps no state.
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

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.BettingSpinner;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

/**
 * The class is final and its constructor private, so bind is the only way to get an instance and
 * its checks cannot be bypassed.
 */
public final class BettingScrollBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final CardViewButton firstButton;

  @NonNull
  public final TypefaceTextView firstLabel;

  @NonNull
  public final CardViewButton secondButton;

  @NonNull
  public final TypefaceTextView secondLabel;

  @NonNull
  public final TypefaceTextView thirdLabel;

  @NonNull
  public final BettingSpinner spinner;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout contentLayout;

  private BettingScrollBinding2(@NonNull ScrollView rootView, @NonNull CardViewButton firstButton,
      @NonNull TypefaceTextView firstLabel, @NonNull CardViewButton secondButton,
      @NonNull TypefaceTextView secondLabel, @NonNull TypefaceTextView thirdLabel,
      @NonNull BettingSpinner spinner, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout contentLayout) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.firstLabel = firstLabel;
    this.secondButton = secondButton;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.spinner = spinner;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that was passed to bind, typed concretely so callers need no
    // cast.
    return root;
  }

  @NonNull
  public static BettingScrollBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from the
    // parent without adding the view yet. The view is added below only when asked, so a true
    // attachToParent needs a non-null parent because addView is called on it.
    View root = inflater.inflate(IntegerResourceIds.betting_scroll2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BettingScrollBinding2 bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    // id is assigned just before each lookup, so when a lookup fails and the block is left, id
    // still holds that view's ID. The first missing view in this order is the one reported, even
    // if later ones are missing too.
    missingId: {
      id = ViewIds.betting_scroll2_first_button;
      // The lookup searches the root's children rather than the root itself. A view of another
      // class under this ID fails with ClassCastException at the assignment, not with the
      // missing-view exception.
      CardViewButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.betting_scroll2_first_label;
      TypefaceTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.betting_scroll2_second_button;
      CardViewButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.betting_scroll2_second_label;
      TypefaceTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.betting_scroll2_third_label;
      TypefaceTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.betting_scroll2_spinner;
      BettingSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.betting_scroll2_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.betting_scroll2_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.betting_scroll2_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type fails here with
      // ClassCastException.
      return new BettingScrollBinding2((ScrollView) rootView, firstButton, firstLabel, secondButton,
          secondLabel, thirdLabel, spinner, firstImage, secondImage, contentLayout);
    }
    // Turns the numeric ID into its resource name so the message names the view. For example, if
    // only the third label is missing, the message carries that label's resource name rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
