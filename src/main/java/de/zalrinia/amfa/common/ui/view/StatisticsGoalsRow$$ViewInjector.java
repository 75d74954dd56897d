/*
 * Looks up the five views of a StatisticsGoalsRow by id and assigns them to its imageView,
 * assists, scorer, minutes and type fields. It fails with an error naming the field when a view is
 * missing or of the wrong type. reset nulls all five.
 */
package de.zalrinia.amfa.common.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class StatisticsGoalsRow$$ViewInjector<T extends StatisticsGoalsRow> implements ButterKnife.Injector<T>{

  @Override public void inject(ButterKnife.Finder finder, T row, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.matchcenter_statistics_goals_row_imageview, "field 'imageView'");
    row.imageView = finder.castView(view, R.id.matchcenter_statistics_goals_row_imageview, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.matchcenter_statistics_goals_row_assists, "field 'assists'");
    row.assists = finder.castView(view, R.id.matchcenter_statistics_goals_row_assists, "field 'assists'");
    view = finder.findRequiredView(source, R.id.matchcenter_statistics_goals_row_scorer, "field 'scorer'");
    row.scorer = finder.castView(view, R.id.matchcenter_statistics_goals_row_scorer, "field 'scorer'");
    // The min id feeds the minutes field.
    view = finder.findRequiredView(source, R.id.matchcenter_statistics_goals_row_min, "field 'minutes'");
    row.minutes = finder.castView(view, R.id.matchcenter_statistics_goals_row_min, "field 'minutes'");
    // The min_details id feeds the type field, which shows the period combined with goal or
    // penalty detail.
    view = finder.findRequiredView(source, R.id.matchcenter_statistics_goals_row_min_details, "field 'type'");
    row.type = finder.castView(view, R.id.matchcenter_statistics_goals_row_min_details, "field 'type'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.assists = null;
    target.scorer = null;
    target.minutes = null;
    target.type = null;
  }
}
