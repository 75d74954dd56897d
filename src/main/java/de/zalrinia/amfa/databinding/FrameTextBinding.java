/*
 * Binds the four required children of the frame_text layout under a LinearLayout root. inflate
 * builds the layout detached, adds it to the parent only when asked, and then calls bind. bind
 * looks up left_subtitle, frame_layout, left_text and right_subtitle in that order and fails on
 * the first one that is absent, so a returned object has every field set.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class FrameTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypefaceTextView leftSubtitle;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TypefaceTextView leftText;

  @NonNull
  public final TypefaceTextView rightSubtitle;

  private FrameTextBinding(@NonNull LinearLayout rootView, @NonNull TypefaceTextView leftSubtitle,
      @NonNull FrameLayout frameLayout, @NonNull TypefaceTextView leftText,
      @NonNull TypefaceTextView rightSubtitle) {
    this.rootView = rootView;
    this.leftSubtitle = leftSubtitle;
    this.frameLayout = frameLayout;
    this.leftText = leftText;
    this.rightSubtitle = rightSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are created from it, and attaching is left
    // to the next step. That step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frame_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which name the error reports: a layout lacking both
      // left_text and right_subtitle reports left_text.
      id = R.id.left_subtitle;
      TypefaceTextView leftSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (leftSubtitle == null) {
        break missingId;
      }
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }
      id = R.id.left_text;
      TypefaceTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }
      id = R.id.right_subtitle;
      TypefaceTextView rightSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rightSubtitle == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new FrameTextBinding((LinearLayout) rootView, leftSubtitle, frameLayout, leftText,
          rightSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
