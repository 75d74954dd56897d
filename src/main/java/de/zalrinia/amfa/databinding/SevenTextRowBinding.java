/*
 * Binds a LinearLayout row of seven TypefaceTextView children. inflate creates the tree and hands
 * it to bind. bind looks the texts up in order from one to seven and returns a binding only when
 * all of them exist; the first absent one ends the search with a NullPointerException that names
 * its id.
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

import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class SevenTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TypefaceTextView textOne;

  @NonNull
  public final TypefaceTextView textTwo;

  @NonNull
  public final TypefaceTextView textThree;

  @NonNull
  public final TypefaceTextView textFour;

  @NonNull
  public final TypefaceTextView textFive;

  @NonNull
  public final TypefaceTextView textSix;

  @NonNull
  public final TypefaceTextView textSeven;

  /**
   * All seven text parameters share one type, so the argument order must match the fields;
   * swapping two in bind would compile and silently exchange them.
   */
  private SevenTextRowBinding(@NonNull LinearLayout root, @NonNull TypefaceTextView textOne,
      @NonNull TypefaceTextView textTwo, @NonNull TypefaceTextView textThree,
      @NonNull TypefaceTextView textFour, @NonNull TypefaceTextView textFive,
      @NonNull TypefaceTextView textSix, @NonNull TypefaceTextView textSeven) {
    this.root = root;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SevenTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(de.zalrinia.amfa.IntegerResourceIds.seven_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SevenTextRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // For example, if textFive is absent, id holds seven_text_row_five at the break, textSix and
    // textSeven are never searched, and the message reports the five entry.
    missingId: {
      id = de.zalrinia.amfa.ViewIds.seven_text_row_one;
      // A view with this id of a type other than TypefaceTextView throws ClassCastException on
      // this assignment, not the missing-view error.
      TypefaceTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.seven_text_row_two;
      TypefaceTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.seven_text_row_three;
      TypefaceTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.seven_text_row_four;
      TypefaceTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.seven_text_row_five;
      TypefaceTextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.seven_text_row_six;
      TypefaceTextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.seven_text_row_seven;
      TypefaceTextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all seven lookups, so a root of the
      // wrong type surfaces as ClassCastException at this point.
      return new SevenTextRowBinding((LinearLayout) rootView, textOne, textTwo, textThree,
          textFour, textFive, textSix, textSeven);
    }
    // getResourceName converts the failing id into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
