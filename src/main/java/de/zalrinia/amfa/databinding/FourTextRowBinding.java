/*
 * Binds a LinearLayout row of four TypefaceTextView children. inflate builds the view tree and
 * defers to bind. bind resolves the texts from first to fourth and builds the binding only when
 * all four are present; otherwise it throws NullPointerException naming the first missing id.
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

public final class FourTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TypefaceTextView textFirst;

  @NonNull
  public final TypefaceTextView textSecond;

  @NonNull
  public final TypefaceTextView textThird;

  @NonNull
  public final TypefaceTextView textFourth;

  /**
   * All four text parameters share one type, so swapping two arguments here or in bind would
   * compile and silently swap the fields.
   */
  private FourTextRowBinding(@NonNull LinearLayout root, @NonNull TypefaceTextView textFirst,
      @NonNull TypefaceTextView textSecond, @NonNull TypefaceTextView textThird,
      @NonNull TypefaceTextView textFourth) {
    this.root = root;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FourTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(de.zalrinia.amfa.IntegerResourceIds.four_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourTextRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // For example, if textThird is missing, id holds four_text_row_third at the break, the message
    // names that entry, and textFourth is never looked up.
    missingId: {
      id = de.zalrinia.amfa.ViewIds.four_text_row_first;
      // Assigning to a typed local means a view with this id of another type throws
      // ClassCastException here.
      TypefaceTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.four_text_row_second;
      TypefaceTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.four_text_row_third;
      TypefaceTextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.four_text_row_fourth;
      TypefaceTextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // The root is cast inline at this point, so a root that is not a LinearLayout throws
      // ClassCastException only after all four lookups have succeeded.
      return new FourTextRowBinding((LinearLayout) rootView, textFirst, textSecond, textThird,
          textFourth);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
