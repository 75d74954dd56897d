/*
 * Connects a StatisticsProgressRow to the child views of its inflated layout and detaches them
 * again. inject looks up six ids under the given source and casts each view to its field's type,
 * and reset clears the same six fields.
 */
package de.zalrinia.amfa.common.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class StatisticsProgressRow$$ViewInjector<T extends de.zalrinia.amfa.common.ui.view.StatisticsProgressRow> implements ButterKnife.Injector<T> {
  /**
   * Each id is found with findRequiredView, so a layout that lacks any of these ids fails here.
   * The description string names the field in that failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label, "field 'textViewLabel'");
    // castView gives back the field's own type, so an id whose view has another class fails at
    // this point.
    target.textViewLabel = finder.castView(view, R.id.label, "field 'textViewLabel'");
    view = finder.findRequiredView(source, R.id.value_home, "field 'textViewValueHome'");
    target.textViewValueHome = finder.castView(view, R.id.value_home, "field 'textViewValueHome'");
    view = finder.findRequiredView(source, R.id.value_away, "field 'textViewValueAway'");
    target.textViewValueAway = finder.castView(view, R.id.value_away, "field 'textViewValueAway'");
    view = finder.findRequiredView(source, R.id.progress_home, "field 'progressHome'");
    target.progressHome = finder.castView(view, R.id.progress_home, "field 'progressHome'");
    view = finder.findRequiredView(source, R.id.progress_away, "field 'progressAway'");
    target.progressAway = finder.castView(view, R.id.progress_away, "field 'progressAway'");
    view = finder.findRequiredView(source, R.id.list_item_team_statistics_progress_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.list_item_team_statistics_progress_layout, "field 'layout'");
  }

  /**
   * Nulls all six references so the row no longer holds on to views from the layout it was given.
   * Nothing is removed from the layout itself.
   */
  @Override public void reset(T target) {
    target.textViewLabel = null;
    target.textViewValueHome = null;
    target.textViewValueAway = null;
    target.progressHome = null;
    target.progressAway = null;
    target.layout = null;
  }
}
