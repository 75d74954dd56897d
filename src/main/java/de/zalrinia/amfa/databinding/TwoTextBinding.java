/*
 * Binds the two_text layout, a LinearLayout root with two required labels. inflate creates the
 * tree from the layout resource, optionally adds it to a parent, and delegates to bind. bind finds
 * both labels by ID in order and throws, naming the first one that is missing.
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
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class TwoTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TypefaceTextView firstLabel;

  @NonNull
  public final TypefaceTextView secondLabel;

  private TwoTextBinding(@NonNull LinearLayout rootView, @NonNull TypefaceTextView firstLabel,
      @NonNull TypefaceTextView secondLabel) {
    this.root = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can set layout params; attaching is handled by the
    // next step and needs a non-null parent.
    View root = inflater.inflate(IntegerResourceIds.two_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    // id always holds the ID of the most recent lookup, so after a break it names the label that
    // was not found. If both labels are missing, the first label is reported.
    missingId: {
      id = ViewIds.two_text_first_label;
      TypefaceTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.two_text_second_label;
      TypefaceTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both labels
      // have been found.
      return new TwoTextBinding((LinearLayout) rootView, firstLabel, secondLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
