/*
 * Binds a layout that exposes only its LinearLayout root, inflated from
 * IntegerResourceIds.singleLayout, with no child views to look up.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zalrinia.amfa.IntegerResourceIds;

public final class SingleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SingleLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the parent can supply layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(IntegerResourceIds.singleLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check; a root that is not a LinearLayout throws
    // ClassCastException.
    return new SingleLayoutBinding((LinearLayout) rootView);
  }
}
