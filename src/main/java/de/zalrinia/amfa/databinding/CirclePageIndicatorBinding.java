/*
 * Wraps a single CirclePageIndicator that is itself the root view, so bind does no child lookup
 * and getRoot and indicator return the same object.
 */
package de.zalrinia.amfa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.viewpagerindicator.CirclePageIndicator;

public final class CirclePageIndicatorBinding implements ViewBinding {
  @NonNull
  private final CirclePageIndicator rootView;

  @NonNull
  public final CirclePageIndicator indicator;

  private CirclePageIndicatorBinding(@NonNull CirclePageIndicator rootView,
      @NonNull CirclePageIndicator indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public CirclePageIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static CirclePageIndicatorBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below and be stored in both fields; the
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CirclePageIndicator indicator = (CirclePageIndicator) rootView;

    return new CirclePageIndicatorBinding((CirclePageIndicator) rootView, indicator);
  }
}
