/*
 * Binds the frame button layout: inflate builds it from IntegerResourceIds.frameButton, and bind
 * checks for the image button before wrapping the root.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;

public final class FrameButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  /**
   * The same object as the root view, because bind sets both from one cast; getRoot() and
   * frameLayout are interchangeable.
   */
  @NonNull
  public final FrameLayout frameLayout;

  private FrameButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageButton imageButton,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the parent can supply layout params;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(IntegerResourceIds.frameButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = ViewIds.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is this view; a root that is not a FrameLayout
      // throws ClassCastException.
      FrameLayout frameLayout = (FrameLayout) rootView;

      return new FrameButtonBinding((FrameLayout) rootView, imageButton, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
