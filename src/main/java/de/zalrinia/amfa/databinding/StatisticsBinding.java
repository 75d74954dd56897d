/*
 * Binds a statistics view tree whose root is a LinearLayout holding a progress layout and two
 * labels. There is no inflate method, so callers must build the tree themselves and pass its root
 * to bind. bind checks the three children in order, reuses the root as the content layout, and
 * either returns the binding or throws with the first missing ID's resource name.
 */
package de.zalrinia.amfa.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.StatisticsProgressLayout;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class StatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final StatisticsProgressLayout progressLayout;

  @NonNull
  public final TypefaceTextView firstLabel;

  @NonNull
  public final TypefaceTextView secondLabel;

  /**
   * This holds the same LinearLayout as the private root field.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private StatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull StatisticsProgressLayout progressLayout, @NonNull TypefaceTextView firstLabel,
      @NonNull TypefaceTextView secondLabel, @NonNull LinearLayout contentLayout) {
    this.root = rootView;
    this.progressLayout = progressLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * This is the only factory, so every instance comes from a view tree that the caller has already
   * created.
   */
  @NonNull
  public static StatisticsBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The progress layout is looked up first, so it is the one reported when all three children
      // are missing.
      id = ViewIds.statistics_progress_layout;
      StatisticsProgressLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = ViewIds.statistics_first_label;
      TypefaceTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.statistics_second_label;
      TypefaceTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The root view doubles as the content layout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The root and the content layout are the same object, so changes made through either field
      // are visible through the other.
      return new StatisticsBinding((LinearLayout) rootView, progressLayout, firstLabel, secondLabel,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
