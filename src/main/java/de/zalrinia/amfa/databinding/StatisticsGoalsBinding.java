/*
 * Gives typed access to a StatisticsGoalsLayout and a goals text view inside an existing
 * LinearLayout tree. Only bind is offered, so the tree must already be inflated when it is called.
 * bind resolves both children by id before building the wrapper and throws if either is absent.
 */
package de.zalrinia.amfa.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.StatisticsGoalsLayout;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class StatisticsGoalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatisticsGoalsLayout statisticsGoals;

  @NonNull
  public final TypefaceTextView goalsText;

  private StatisticsGoalsBinding(@NonNull LinearLayout rootView,
      @NonNull StatisticsGoalsLayout statisticsGoals, @NonNull TypefaceTextView goalsText) {
    this.rootView = rootView;
    this.statisticsGoals = statisticsGoals;
    this.goalsText = goalsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsGoalsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // statisticsGoals is checked first, so when both views are absent the message names
      // statisticsGoals, not goalsText.
      id = R.id.statisticsGoals;
      StatisticsGoalsLayout statisticsGoals = ViewBindings.findChildViewById(rootView, id);
      if (statisticsGoals == null) {
        break missingId;
      }

      id = R.id.goalsText;
      TypefaceTextView goalsText = ViewBindings.findChildViewById(rootView, id);
      if (goalsText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after both
      // lookups have already passed.
      return new StatisticsGoalsBinding((LinearLayout) rootView, statisticsGoals, goalsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
