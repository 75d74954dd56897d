/*
 * Holds typed references to the views of the betting_scroll layout, whose root is a ScrollView.
 * inflate creates the layout without attaching it, adds it to the parent only when asked, and then
 * hands it to bind. bind looks up each of the nine required children by id and builds the object
 * only when all of them are found. Once built, every field is final and set, and scroll refers to
 * the same ScrollView that getRoot returns.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.BettingInput;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class BettingScrollBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardViewButton cancelButton;

  @NonNull
  public final TypefaceTextView catalogueText;

  /**
   * Looked up last in bind, after rate_view_page, so a layout missing both this view and an
   * earlier one reports the earlier one.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Filled from the view whose id is input_frame, not from one named frame_layout.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final BettingInput newInput;

  @NonNull
  public final CardViewButton okButton;

  @NonNull
  public final TypefaceTextView oldText;

  @NonNull
  public final TypefaceTextView rateCashText;

  @NonNull
  public final ViewPager rateViewPage;

  /**
   * Not looked up by id: bind casts the root itself, so this is the same object getRoot returns.
   */
  @NonNull
  public final ScrollView scroll;

  private BettingScrollBinding(@NonNull ScrollView rootView, @NonNull CardViewButton cancelButton,
      @NonNull TypefaceTextView catalogueText, @NonNull LinearLayout container,
      @NonNull FrameLayout frameLayout, @NonNull BettingInput newInput,
      @NonNull CardViewButton okButton, @NonNull TypefaceTextView oldText,
      @NonNull TypefaceTextView rateCashText, @NonNull ViewPager rateViewPage,
      @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.catalogueText = catalogueText;
    this.container = container;
    this.frameLayout = frameLayout;
    this.newInput = newInput;
    this.okButton = okButton;
    this.oldText = oldText;
    this.rateCashText = rateCashText;
    this.rateViewPage = rateViewPage;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BettingScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view, and the optional add comes next. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.betting_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BettingScrollBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.cancel_button;
      CardViewButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.catalogue_text;
      TypefaceTextView catalogueText = ViewBindings.findChildViewById(rootView, id);
      if (catalogueText == null) {
        break missingId;
      }
      id = R.id.input_frame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }
      id = R.id.new_input;
      BettingInput newInput = ViewBindings.findChildViewById(rootView, id);
      if (newInput == null) {
        break missingId;
      }
      id = R.id.ok_button;
      CardViewButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }
      id = R.id.old_text;
      TypefaceTextView oldText = ViewBindings.findChildViewById(rootView, id);
      if (oldText == null) {
        break missingId;
      }
      id = R.id.rate_cash_text;
      TypefaceTextView rateCashText = ViewBindings.findChildViewById(rootView, id);
      if (rateCashText == null) {
        break missingId;
      }
      id = R.id.rate_view_page;
      ViewPager rateViewPage = ViewBindings.findChildViewById(rootView, id);
      if (rateViewPage == null) {
        break missingId;
      }
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // If the root of the layout is not a ScrollView, this cast throws ClassCastException, and it
      // does so only after all the child lookups above have succeeded.
      ScrollView scroll = (ScrollView) rootView;
      return new BettingScrollBinding((ScrollView) rootView, cancelButton, catalogueText, container,
          frameLayout, newInput, okButton, oldText, rateCashText, rateViewPage, scroll);
    }
    // Reached only through a break, when id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
