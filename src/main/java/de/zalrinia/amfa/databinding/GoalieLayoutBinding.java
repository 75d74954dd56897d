/*
 * Wraps an inflated linear layout whose one required child is the goalie statistics view. bind is
 * the only factory, so callers inflate the layout themselves and pass its root. A missing child
 * throws with the goalie id's resource name, and a root that is not a LinearLayout fails the cast
 * below.
 */
package de.zalrinia.amfa.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.common.ui.view.StatisticsGoalieLayout;

public final class GoalieLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatisticsGoalieLayout goalieLayout;

  private GoalieLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull StatisticsGoalieLayout goalieLayout) {
    this.rootView = rootView;
    this.goalieLayout = goalieLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalieLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = de.zalrinia.amfa.Ids.goalieLayout;
      StatisticsGoalieLayout goalieLayout = ViewBindings.findChildViewById(rootView, id);
      if (goalieLayout == null) {
        break missingId;
      }

      return new GoalieLayoutBinding((LinearLayout) rootView, goalieLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
