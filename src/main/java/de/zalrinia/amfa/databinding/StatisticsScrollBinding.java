/*
 * Gives typed access to the statistics screen: a pull-to-refresh container, an observable scroll
 * view, twenty StatisticView tiles and an included block bound as StatisticsBinding, all under a
 * LinearLayout root. inflate builds the layout from IntegerResourceIds.statisticsScroll and passes
 * the root to bind. bind looks up twenty-three views in a fixed order, binds the included block,
 * and hands everything to the private constructor. The constructor's parameter list and the
 * arguments in bind's final call must stay in the same order, because they are matched by position
 * and most share the type StatisticView.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.ObservableScrollView;
import de.zalrinia.amfa.common.ui.view.StatisticView;

public final class StatisticsScrollBinding implements ViewBinding {
  /**
   * The outermost view returned by getRoot; pullToRefresh and scrollView are found among its
   * descendants, so neither of them is this root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of twenty StatisticView tiles found by id; the binding only stores them and computes no
   * value shown in any of them.
   */
  @NonNull
  public final StatisticView averageAttendancePerSeason;
  /**
   * Found the same way as the tiles, under the root, and a separate view from pullToRefresh.
   */
  @NonNull
  public final ObservableScrollView scrollView;
  @NonNull
  public final StatisticView mostAttendedSeason;

  @NonNull
  public final StatisticView leastAttendedSeason;

  @NonNull
  public final StatisticView averageAttendancePerHome;

  @NonNull
  public final StatisticView averageAttendancePerAway;

  @NonNull
  public final StatisticView calculatedAwayDistance;

  @NonNull
  public final StatisticView calculatedHomeDistance;

  @NonNull
  public final StatisticView averageWinPercentage;

  @NonNull
  public final StatisticView calculatedAverageAwayDistance;

  @NonNull
  public final StatisticView calculatedTotalDistance;

  @NonNull
  public final StatisticView calculatedAverageHomeDistance;

  @NonNull
  public final StatisticView averageAwayAttendance;

  @NonNull
  public final StatisticView xGoals;

  @NonNull
  public final StatisticView averageHomeAttendance;

  @NonNull
  public final StatisticView averageRedCardsGivenPerMatch;

  @NonNull
  public final StatisticView averageYellowRedCardsPerMatch;

  @NonNull
  public final StatisticView averageYellowCardsPerMatch;

  @NonNull
  public final StatisticView averageRedCardsReceivedPerMatch;

  @NonNull
  public final StatisticView extraStatistic;

  /**
   * A nested binding rather than a view: StatisticsBinding.bind is applied to the included view,
   * and that view is not stored on its own here.
   */
  @NonNull
  public final StatisticsBinding includedMissedMatches;

  /**
   * Looked up after the included block, so when both are absent the message names
   * includedMissedMatches.
   */
  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final StatisticView totalWinCount;

  /**
   * Private, so bind is the only way an instance is made, and every view passed here has already
   * passed its null check.
   */
  private StatisticsScrollBinding(@NonNull LinearLayout rootView,
      @NonNull StatisticView averageAttendancePerSeason,
      @NonNull ObservableScrollView scrollView, @NonNull StatisticView mostAttendedSeason,
      @NonNull StatisticView leastAttendedSeason,
      @NonNull StatisticView averageAttendancePerHome,
      @NonNull StatisticView averageAttendancePerAway,
      @NonNull StatisticView calculatedAwayDistance,
      @NonNull StatisticView calculatedHomeDistance,
      @NonNull StatisticView averageWinPercentage,
      @NonNull StatisticView calculatedAverageAwayDistance,
      @NonNull StatisticView calculatedTotalDistance, @NonNull StatisticView calculatedAverageHomeDistance,
      @NonNull StatisticView averageAwayAttendance, @NonNull StatisticView xGoals,
      @NonNull StatisticView averageHomeAttendance,
      @NonNull StatisticView averageRedCardsGivenPerMatch,
      @NonNull StatisticView averageYellowRedCardsPerMatch,
      @NonNull StatisticView averageYellowCardsPerMatch,
      @NonNull StatisticView averageRedCardsReceivedPerMatch,
      @NonNull StatisticView extraStatistic,
      @NonNull StatisticsBinding includedMissedMatches,
      @NonNull SwipeRefreshLayout pullToRefresh, @NonNull StatisticView totalWinCount) {
    this.rootView = rootView;
    this.averageAttendancePerSeason = averageAttendancePerSeason;
    this.scrollView = scrollView;
    this.mostAttendedSeason = mostAttendedSeason;
    this.leastAttendedSeason = leastAttendedSeason;
    this.averageAttendancePerHome = averageAttendancePerHome;
    this.averageAttendancePerAway = averageAttendancePerAway;
    this.calculatedAwayDistance = calculatedAwayDistance;
    this.calculatedHomeDistance = calculatedHomeDistance;
    this.averageWinPercentage = averageWinPercentage;
    this.calculatedAverageAwayDistance = calculatedAverageAwayDistance;
    this.calculatedTotalDistance = calculatedTotalDistance;
    this.calculatedAverageHomeDistance = calculatedAverageHomeDistance;
    this.averageAwayAttendance = averageAwayAttendance;
    this.xGoals = xGoals;
    this.averageHomeAttendance = averageHomeAttendance;
    this.averageRedCardsGivenPerMatch = averageRedCardsGivenPerMatch;
    this.averageYellowRedCardsPerMatch = averageYellowRedCardsPerMatch;
    this.averageYellowCardsPerMatch = averageYellowCardsPerMatch;
    this.averageRedCardsReceivedPerMatch = averageRedCardsReceivedPerMatch;
    this.extraStatistic = extraStatistic;
    this.includedMissedMatches = includedMissedMatches;
    this.pullToRefresh = pullToRefresh;
    this.totalWinCount = totalWinCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the parent can supply layout params; addView
    // attaches it only on request, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(IntegerResourceIds.statisticsScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsScrollBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = ViewIds.averageAttendancePerSeason;
      // The first lookup; if the root is not a view group or holds no view with this id, id stays
      // at ViewIds.averageAttendancePerSeason and the throw below names it.
      StatisticView averageAttendancePerSeason = ViewBindings.findChildViewById(rootView, id);
      if (averageAttendancePerSeason == null) {
        break missingId;
      }

      // Checked second, between two tiles; changing the order of these lookups changes which id is
      // reported when several views are missing at once.
      id = ViewIds.scrollView;
      ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.mostAttendedSeason;
      StatisticView mostAttendedSeason = ViewBindings.findChildViewById(rootView, id);
      if (mostAttendedSeason == null) {
        break missingId;
      }

      id = ViewIds.leastAttendedSeason;
      StatisticView leastAttendedSeason = ViewBindings.findChildViewById(rootView, id);
      if (leastAttendedSeason == null) {
        break missingId;
      }

      id = ViewIds.averageAttendancePerHome;
      StatisticView averageAttendancePerHome = ViewBindings.findChildViewById(rootView, id);
      if (averageAttendancePerHome == null) {
        break missingId;
      }

      id = ViewIds.averageAttendancePerAway;
      StatisticView averageAttendancePerAway = ViewBindings.findChildViewById(rootView, id);
      if (averageAttendancePerAway == null) {
        break missingId;
      }

      id = ViewIds.calculatedAwayDistance;
      StatisticView calculatedAwayDistance = ViewBindings.findChildViewById(rootView, id);
      if (calculatedAwayDistance == null) {
        break missingId;
      }

      id = ViewIds.calculatedHomeDistance;
      StatisticView calculatedHomeDistance = ViewBindings.findChildViewById(rootView, id);
      if (calculatedHomeDistance == null) {
        break missingId;
      }

      id = ViewIds.averageWinPercentage;
      StatisticView averageWinPercentage = ViewBindings.findChildViewById(rootView, id);
      if (averageWinPercentage == null) {
        break missingId;
      }

      id = ViewIds.calculatedAverageAwayDistance;
      StatisticView calculatedAverageAwayDistance = ViewBindings.findChildViewById(rootView, id);
      if (calculatedAverageAwayDistance == null) {
        break missingId;
      }

      id = ViewIds.calculatedTotalDistance;
      StatisticView calculatedTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (calculatedTotalDistance == null) {
        break missingId;
      }

      id = ViewIds.calculatedAverageHomeDistance;
      StatisticView calculatedAverageHomeDistance = ViewBindings.findChildViewById(rootView, id);
      if (calculatedAverageHomeDistance == null) {
        break missingId;
      }

      id = ViewIds.averageAwayAttendance;
      StatisticView averageAwayAttendance = ViewBindings.findChildViewById(rootView, id);
      if (averageAwayAttendance == null) {
        break missingId;
      }

      id = ViewIds.xGoals;
      // Checked like the other tiles; if xGoals and totalWinCount were both absent, the break here
      // would stop the search, and only xGoals would be reported.
      StatisticView xGoals = ViewBindings.findChildViewById(rootView, id);
      if (xGoals == null) {
        break missingId;
      }

      id = ViewIds.averageHomeAttendance;
      StatisticView averageHomeAttendance = ViewBindings.findChildViewById(rootView, id);
      if (averageHomeAttendance == null) {
        break missingId;
      }

      id = ViewIds.averageRedCardsGivenPerMatch;
      StatisticView averageRedCardsGivenPerMatch = ViewBindings.findChildViewById(rootView, id);
      if (averageRedCardsGivenPerMatch == null) {
        break missingId;
      }

      id = ViewIds.averageYellowRedCardsPerMatch;
      StatisticView averageYellowRedCardsPerMatch = ViewBindings.findChildViewById(rootView, id);
      if (averageYellowRedCardsPerMatch == null) {
        break missingId;
      }

      id = ViewIds.averageYellowCardsPerMatch;
      StatisticView averageYellowCardsPerMatch = ViewBindings.findChildViewById(rootView, id);
      if (averageYellowCardsPerMatch == null) {
        break missingId;
      }

      id = ViewIds.averageRedCardsReceivedPerMatch;
      StatisticView averageRedCardsReceivedPerMatch = ViewBindings.findChildViewById(rootView, id);
      if (averageRedCardsReceivedPerMatch == null) {
        break missingId;
      }

      id = ViewIds.extraStatistic;
      StatisticView extraStatistic = ViewBindings.findChildViewById(rootView, id);
      if (extraStatistic == null) {
        break missingId;
      }

      id = ViewIds.includedMissedMatches;
      // Looked up as a plain View because only its nested binding is kept; the null check comes
      // before StatisticsBinding.bind, so a missing include produces the missing-view message with
      // this id.
      View includedMissedMatches = ViewBindings.findChildViewById(rootView, id);
      if (includedMissedMatches == null) {
        break missingId;
      }
      StatisticsBinding binding_includedMissedMatches = StatisticsBinding.bind(includedMissedMatches);

      id = ViewIds.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = ViewIds.totalWinCount;
      // The last of the twenty-three lookups; control reaches the constructor call only when this
      // one succeeds too.
      StatisticView totalWinCount = ViewBindings.findChildViewById(rootView, id);
      if (totalWinCount == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; swapping two StatisticView
      // arguments would still compile but put tiles in the wrong fields. The cast to LinearLayout
      // runs only here, after every lookup has passed.
      return new StatisticsScrollBinding((LinearLayout) rootView, averageAttendancePerSeason,
          scrollView, mostAttendedSeason, leastAttendedSeason, averageAttendancePerHome,
          averageAttendancePerAway, calculatedAwayDistance, calculatedHomeDistance,
          averageWinPercentage, calculatedAverageAwayDistance, calculatedTotalDistance,
          calculatedAverageHomeDistance, averageAwayAttendance, xGoals, averageHomeAttendance,
          averageRedCardsGivenPerMatch, averageYellowRedCardsPerMatch, averageYellowCardsPerMatch,
          averageRedCardsReceivedPerMatch, extraStatistic, binding_includedMissedMatches,
          pullToRefresh, totalWinCount);
    }
    // Reached only through a break; getResourceName turns the recorded id into a
    // package:type/entry name, so the message reads "Missing required view with ID: " followed by
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
