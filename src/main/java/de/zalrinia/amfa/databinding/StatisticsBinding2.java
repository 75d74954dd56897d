/*
 * Binds the statistics layout, whose root is a StickyScrollView containing three StatisticView
 * instances, a title text and an AlternatingRowLayout of rows. inflate creates the tree and passes
 * it to bind. bind resolves the five children by ID in order. It either returns a binding holding
 * all of them or throws with the resource name of the first missing ID.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.AlternatingRowLayout;
import de.zalrinia.amfa.common.ui.view.StatisticView;
import de.zalrinia.amfa.common.ui.view.StickyScrollView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class StatisticsBinding2 implements ViewBinding {
  @NonNull
  private final StickyScrollView rootView;

  @NonNull
  public final StatisticView firstStatistic;

  @NonNull
  public final AlternatingRowLayout statisticRows;

  @NonNull
  public final StatisticView secondStatistic;

  @NonNull
  public final StatisticView thirdStatistic;

  @NonNull
  public final TypefaceTextView title;

  /**
   * The last parameter is statisticRows although that field is declared second, so the call in
   * bind must follow this parameter order.
   */
  private StatisticsBinding2(@NonNull StickyScrollView rootView, @NonNull StatisticView firstStatistic,
      @NonNull StatisticView secondStatistic, @NonNull StatisticView thirdStatistic,
      @NonNull TypefaceTextView title, @NonNull AlternatingRowLayout statisticRows) {
    this.rootView = rootView;
    this.firstStatistic = firstStatistic;
    this.secondStatistic = secondStatistic;
    this.thirdStatistic = thirdStatistic;
    this.title = title;
    this.statisticRows = statisticRows;
  }

  @Override
  @NonNull
  public StickyScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_statistic;
      StatisticView firstStatistic = ViewBindings.findChildViewById(rootView, id);
      if (firstStatistic == null) {
        break missingId;
      }

      id = R.id.second_statistic;
      StatisticView secondStatistic = ViewBindings.findChildViewById(rootView, id);
      if (secondStatistic == null) {
        break missingId;
      }

      id = R.id.third_statistic;
      StatisticView thirdStatistic = ViewBindings.findChildViewById(rootView, id);
      if (thirdStatistic == null) {
        break missingId;
      }

      // The title field is filled from the statistics_title ID, so renaming the field does not
      // change which ID is looked up.
      id = R.id.statistics_title;
      TypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.statistic_rows;
      AlternatingRowLayout statisticRows = ViewBindings.findChildViewById(rootView, id);
      if (statisticRows == null) {
        break missingId;
      }

      // A root of any type other than StickyScrollView throws ClassCastException here, after all
      // five lookups have succeeded.
      return new StatisticsBinding2((StickyScrollView) rootView, firstStatistic, secondStatistic,
          thirdStatistic, title, statisticRows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
