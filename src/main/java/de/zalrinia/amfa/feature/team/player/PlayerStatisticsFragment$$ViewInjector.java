/*
 * Binds the season label, the three statistic boxes and the row container of a
 * PlayerStatisticsFragment to views in an inflated hierarchy through ButterKnife, and releases
 * them on reset.
 */
package de.zalrinia.amfa.feature.team.player;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.AlternatingRowLayout;
import de.zalrinia.amfa.common.ui.view.StatisticView;

public class PlayerStatisticsFragment$$ViewInjector<T extends PlayerStatisticsFragment> implements ButterKnife.Injector<T> {
  /**
   * Each required view is found by id and cast to its field's type. The quoted name only appears
   * in the error thrown when a view is missing or the cast fails, so every id must exist in the
   * layout the fragment inflates.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_current_season, "field 'labelCurrentSeason'");
    target.labelCurrentSeason = finder.castView(view, R.id.label_current_season, "field 'labelCurrentSeason'");
    view = finder.findRequiredView(source, R.id.box_left, "field 'leftStatisticsView'");
    target.leftStatisticsView = finder.castView(view, R.id.box_left, "field 'leftStatisticsView'");
    view = finder.findRequiredView(source, R.id.box_center, "field 'centerStatisticsView'");
    target.centerStatisticsView = finder.castView(view, R.id.box_center, "field 'centerStatisticsView'");
    view = finder.findRequiredView(source, R.id.box_right, "field 'rightStatisticsView'");
    target.rightStatisticsView = finder.castView(view, R.id.box_right, "field 'rightStatisticsView'");
    view = finder.findRequiredView(source, R.id.seasonStatisticRows, "field 'seasonStatisticRows'");
    target.seasonStatisticRows = finder.castView(view, R.id.seasonStatisticRows, "field 'seasonStatisticRows'");
  }

  /**
   * Clears all five fields so the fragment holds no views from a destroyed hierarchy; inject must
   * run again before they are read.
   */
  @Override public void reset(final T target) {
    target.labelCurrentSeason = null;
    target.leftStatisticsView = null;
    target.centerStatisticsView = null;
    target.rightStatisticsView = null;
    target.seasonStatisticRows = null;
  }
}
