/*
 * Binds the text_lines layout: a LinearLayout root with two labels and three value texts.
 * contentLayout is not a separate child but the root itself, so getRoot and contentLayout return
 * the same object. inflate creates the tree and passes it to bind, which throws a
 * NullPointerException naming the first of the five IDs it does not find.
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

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class TextLinesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypefaceTextView firstLabel;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TypefaceTextView firstValue;

  @NonNull
  public final TypefaceTextView secondLabel;

  @NonNull
  public final TypefaceTextView secondValue;

  @NonNull
  public final TypefaceTextView thirdValue;

  /**
   * secondLabel comes before contentLayout and the values here, while the fields declare it later,
   * so the call in bind follows this parameter list.
   */
  private TextLinesBinding(@NonNull LinearLayout rootView, @NonNull TypefaceTextView firstLabel,
      @NonNull TypefaceTextView secondLabel, @NonNull LinearLayout contentLayout,
      @NonNull TypefaceTextView firstValue, @NonNull TypefaceTextView secondValue,
      @NonNull TypefaceTextView thirdValue) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.contentLayout = contentLayout;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since attaching is done by the addView
    // below.
    View root = inflater.inflate(R.layout.text_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextLinesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_label;
      TypefaceTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      TypefaceTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // No lookup and no change to id happen here; the root is cast to LinearLayout, so a root of
      // another type throws ClassCastException before the value lookups run.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // id is reassigned before each search, so if first_value is missing, the error names
      // first_value rather than the last label that was looked up.
      id = R.id.first_value;
      TypefaceTextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.second_value;
      TypefaceTextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.third_value;
      TypefaceTextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      return new TextLinesBinding((LinearLayout) rootView, firstLabel, secondLabel, contentLayout,
          firstValue, secondValue, thirdValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
