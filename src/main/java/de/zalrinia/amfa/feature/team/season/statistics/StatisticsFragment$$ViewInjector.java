/*
 * Binds each view field of the statistics fragment to its view and clears them again. inject looks
 * up 23 ids on the given source through the ButterKnife Finder and casts each view to the type of
 * its field. reset sets the same 23 fields back to null. Callers are expected to pair each inject
 * with a later reset on the same target, so that the fragment holds no views after its layout is
 * gone.
 */
package de.zalrinia.amfa.feature.team.season.statistics;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

/**
 * T is bound to StatisticsFragment so inject can write straight to its protected view fields; this
 * class must sit in the same package for that access to compile.
 */
public class StatisticsFragment$$ViewInjector<T extends de.zalrinia.amfa.feature.team.season.statistics.StatisticsFragment> implements ButterKnife.Injector<T> {
  /**
   * source is whatever the Finder searches, such as the fragment's root view. Fields are assigned
   * in order, so if a required view is missing, the fields before it are already set and the rest
   * keep their old values.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when no view carries the id, and the quoted field text goes into
    // that error. castView then converts the View to the field's declared type and fails with the
    // same text if the types do not match.
    target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    // The fragment's scrollView field is bound to the id fragment_ranking_scrollview. A layout
    // used with this fragment must therefore define that id, or inject throws here.
    target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.fragment_ranking_scrollview, "field 'scrollView'"), R.id.fragment_ranking_scrollview, "field 'scrollView'");
    target.rank = finder.castView((View) finder.findRequiredView(source, R.id.rank, "field 'rank'"), R.id.rank, "field 'rank'");
    target.points = finder.castView((View) finder.findRequiredView(source, R.id.points, "field 'points'"), R.id.points, "field 'points'");
    target.all = finder.castView((View) finder.findRequiredView(source, R.id.all, "field 'all'"), R.id.all, "field 'all'");
    target.last10Loss = finder.castView((View) finder.findRequiredView(source, R.id.fragment_statistics_last_10_loss, "field 'last10Loss'"), R.id.fragment_statistics_last_10_loss, "field 'last10Loss'");
    target.last10LossOt = finder.castView((View) finder.findRequiredView(source, R.id.fragment_statistics_last_10_loss_ot, "field 'last10LossOt'"), R.id.fragment_statistics_last_10_loss_ot, "field 'last10LossOt'");
    target.last10Win = finder.castView((View) finder.findRequiredView(source, R.id.fragment_statistics_last_10_win, "field 'last10Win'"), R.id.fragment_statistics_last_10_win, "field 'last10Win'");
    target.last10WinOt = finder.castView((View) finder.findRequiredView(source, R.id.fragment_statistics_last_10_win_ot, "field 'last10WinOt'"), R.id.fragment_statistics_last_10_win_ot, "field 'last10WinOt'");
    target.wins = finder.castView((View) finder.findRequiredView(source, R.id.wins, "field 'wins'"), R.id.wins, "field 'wins'");
    target.losses = finder.castView((View) finder.findRequiredView(source, R.id.losses, "field 'losses'"), R.id.losses, "field 'losses'");
    target.goals_for = finder.castView((View) finder.findRequiredView(source, R.id.goals_for, "field 'goals_for'"), R.id.goals_for, "field 'goals_for'");
    target.goals_against = finder.castView((View) finder.findRequiredView(source, R.id.goals_against, "field 'goals_against'"), R.id.goals_against, "field 'goals_against'");
    target.penalties = finder.castView((View) finder.findRequiredView(source, R.id.penalties, "field 'penalties'"), R.id.penalties, "field 'penalties'");
    // This binds the custom progress layout, which the fragment later hands the whole statistics
    // object and the scroll view bound above.
    target.statisticsProgressLayout = finder.castView((View) finder.findRequiredView(source, R.id.statistics_progress, "field 'statisticsProgressLayout'"), R.id.statistics_progress, "field 'statisticsProgressLayout'");
    target.homeRecordLoss = finder.castView((View) finder.findRequiredView(source, R.id.fragment_statistics_home_record_loss, "field 'homeRecordLoss'"), R.id.fragment_statistics_home_record_loss, "field 'homeRecordLoss'");
    target.homeRecordLossOt = finder.castView((View) finder.findRequiredView(source, R.id.fragment_statistics_home_record_loss_ot, "field 'homeRecordLossOt'"), R.id.fragment_statistics_home_record_loss_ot, "field 'homeRecordLossOt'");
    target.homeRecordWin = finder.castView((View) finder.findRequiredView(source, R.id.fragment_statistics_home_record_win, "field 'homeRecordWin'"), R.id.fragment_statistics_home_record_win, "field 'homeRecordWin'");
    target.homeRecordWinOt = finder.castView((View) finder.findRequiredView(source, R.id.fragment_statistics_home_record_win_ot, "field 'homeRecordWinOt'"), R.id.fragment_statistics_home_record_win_ot, "field 'homeRecordWinOt'");
    target.awayRecordLoss = finder.castView((View) finder.findRequiredView(source, R.id.fragment_statistics_away_record_loss, "field 'awayRecordLoss'"), R.id.fragment_statistics_away_record_loss, "field 'awayRecordLoss'");
    target.awayRecordLossOt = finder.castView((View) finder.findRequiredView(source, R.id.fragment_statistics_away_record_loss_ot, "field 'awayRecordLossOt'"), R.id.fragment_statistics_away_record_loss_ot, "field 'awayRecordLossOt'");
    target.awayRecordWin = finder.castView((View) finder.findRequiredView(source, R.id.fragment_statistics_away_record_win, "field 'awayRecordWin'"), R.id.fragment_statistics_away_record_win, "field 'awayRecordWin'");
    target.awayRecordWinOt = finder.castView((View) finder.findRequiredView(source, R.id.fragment_statistics_away_record_win_ot, "field 'awayRecordWinOt'"), R.id.fragment_statistics_away_record_win_ot, "field 'awayRecordWinOt'");
  }

  /**
   * Reset nulls every field that inject assigned and nothing else, so any view field added to
   * inject needs a matching line here. After reset, the fragment code that touches these views
   * would hit null.
   */
  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.rank = null;
    target.points = null;
    target.all = null;
    target.last10Loss = null;
    target.last10LossOt = null;
    target.last10Win = null;
    target.last10WinOt = null;
    target.wins = null;
    target.losses = null;
    target.goals_for = null;
    target.goals_against = null;
    target.penalties = null;
    target.statisticsProgressLayout = null;
    target.homeRecordLoss = null;
    target.homeRecordLossOt = null;
    target.homeRecordWin = null;
    target.homeRecordWinOt = null;
    target.awayRecordLoss = null;
    target.awayRecordLossOt = null;
    target.awayRecordWin = null;
    target.awayRecordWinOt = null;
  }
}
