/*
 * Looks up the five views of a StatisticsGoalieRow by id and assigns them to its imageView,
 * player, min, ga and svs fields. It fails with an error naming the field when a view is missing
 * or of the wrong type. reset sets all five back to null.
 */
package de.zalrinia.amfa.common.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class StatisticsGoalieRow$$ViewInjector<T extends StatisticsGoalieRow> implements ButterKnife.Injector<T>{

  @Override public void inject(ButterKnife.Finder finder, T row, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.matchcenter_statistics_goalie_row_imageview, "field 'imageView'");
    // castView converts the found view to the field's declared type.
    row.imageView = finder.castView(view, R.id.matchcenter_statistics_goalie_row_imageview, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.matchcenter_statistics_goalie_row_player, "field 'player'");
    row.player = finder.castView(view, R.id.matchcenter_statistics_goalie_row_player, "field 'player'");
    view = finder.findRequiredView(source, R.id.matchcenter_statistics_goalie_row_min, "field 'min'");
    row.min = finder.castView(view, R.id.matchcenter_statistics_goalie_row_min, "field 'min'");
    view = finder.findRequiredView(source, R.id.matchcenter_statistics_goalie_row_ga, "field 'ga'");
    row.ga = finder.castView(view, R.id.matchcenter_statistics_goalie_row_ga, "field 'ga'");
    view = finder.findRequiredView(source, R.id.matchcenter_statistics_goalie_row_svs, "field 'svs'");
    row.svs = finder.castView(view, R.id.matchcenter_statistics_goalie_row_svs, "field 'svs'");
  }

  /**
   * Clearing the references means the row no longer holds its views.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.player = null;
    target.min = null;
    target.ga = null;
    target.svs = null;
  }
}
