/*
 * Binds the statistics_scroll2 layout, whose root is a StickyScrollView, to two
 * AlternatingRowLayout rows, three StatisticView widgets and a footer LinearLayout. inflate
 * creates the tree detached, adds it to parent only on request, and delegates to bind. bind
 * resolves the six ids one after another and returns a binding only when all are present. The
 * first missing id ends the lookup and is named in a NullPointerException.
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
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.AlternatingRowLayout;
import de.zalrinia.amfa.common.ui.view.StatisticView;
import de.zalrinia.amfa.common.ui.view.StickyScrollView;

public final class StatisticsScrollBinding2 implements ViewBinding {
  /**
   * Returned by getRoot; its StickyScrollView type is fixed by the cast in bind.
   */
  @NonNull
  private final StickyScrollView rootView;

  @NonNull
  public final AlternatingRowLayout firstRowLayout;

  @NonNull
  public final StatisticView firstStatistic;

  @NonNull
  public final StatisticView secondStatistic;

  @NonNull
  public final StatisticView thirdStatistic;

  @NonNull
  public final AlternatingRowLayout secondRowLayout;

  @NonNull
  public final LinearLayout footerLayout;

  private StatisticsScrollBinding2(@NonNull StickyScrollView rootView,
      @NonNull AlternatingRowLayout firstRowLayout, @NonNull StatisticView firstStatistic,
      @NonNull StatisticView secondStatistic, @NonNull StatisticView thirdStatistic,
      @NonNull AlternatingRowLayout secondRowLayout, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.firstRowLayout = firstRowLayout;
    this.firstStatistic = firstStatistic;
    this.secondStatistic = secondStatistic;
    this.thirdStatistic = thirdStatistic;
    this.secondRowLayout = secondRowLayout;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public StickyScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsScrollBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params based on parent; when
    // parent is null the root gets none from its XML.
    View root = inflater.inflate(R.layout.statistics_scroll2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsScrollBinding2 bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookup order decides which id the error names. If both first-row lookups succeed but
    // thirdStatistic is missing, id is ViewIds.thirdStatistic at the break, and secondRowLayout
    // and footerLayout are never searched.
    missingId: {
      id = ViewIds.firstRowLayout;
      AlternatingRowLayout firstRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRowLayout == null) {
        break missingId;
      }

      id = ViewIds.firstStatistic;
      StatisticView firstStatistic = ViewBindings.findChildViewById(rootView, id);
      if (firstStatistic == null) {
        break missingId;
      }

      id = ViewIds.secondStatistic;
      StatisticView secondStatistic = ViewBindings.findChildViewById(rootView, id);
      if (secondStatistic == null) {
        break missingId;
      }

      id = ViewIds.thirdStatistic;
      StatisticView thirdStatistic = ViewBindings.findChildViewById(rootView, id);
      if (thirdStatistic == null) {
        break missingId;
      }

      id = ViewIds.secondRowLayout;
      AlternatingRowLayout secondRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRowLayout == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the view passed in is not a StickyScrollView,
      // even after all six children were found.
      return new StatisticsScrollBinding2((StickyScrollView) rootView, firstRowLayout,
          firstStatistic, secondStatistic, thirdStatistic, secondRowLayout, footerLayout);
    }
    // Only reached via break, since a successful lookup returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
