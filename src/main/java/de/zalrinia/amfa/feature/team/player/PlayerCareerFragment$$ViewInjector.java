/*
 * Binds the career fragment's six view fields to the views with matching ids in the given source,
 * and clears them again on reset. Each lookup goes through the finder, which fails when a view is
 * missing or of the wrong type and reports the quoted field description.
 */
package de.zalrinia.amfa.feature.team.player;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class PlayerCareerFragment$$ViewInjector<T extends de.zalrinia.amfa.feature.team.player.PlayerCareerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls: findRequiredView locates the view by id, then castView converts
    // it to the field's declared type.
    view = finder.findRequiredView(source, R.id.layout_all_time_stats, "field 'layoutAllTimeStats'");
    target.layoutAllTimeStats = finder.castView(view, R.id.layout_all_time_stats, "field 'layoutAllTimeStats'");
    view = finder.findRequiredView(source, R.id.box_left, "field 'leftStatisticsView'");
    target.leftStatisticsView = finder.castView(view, R.id.box_left, "field 'leftStatisticsView'");
    view = finder.findRequiredView(source, R.id.box_center, "field 'centerStatisticsView'");
    target.centerStatisticsView = finder.castView(view, R.id.box_center, "field 'centerStatisticsView'");
    view = finder.findRequiredView(source, R.id.box_right, "field 'rightStatisticsView'");
    target.rightStatisticsView = finder.castView(view, R.id.box_right, "field 'rightStatisticsView'");
    view = finder.findRequiredView(source, R.id.careerRows, "field 'careerRows'");
    target.careerRows = finder.castView(view, R.id.careerRows, "field 'careerRows'");
    view = finder.findRequiredView(source, R.id.achievementRows, "field 'achievementRows'");
    target.achievementRows = finder.castView(view, R.id.achievementRows, "field 'achievementRows'");
  }

  /**
   * Only the field references are set to null, so the fragment stops holding the views; the views
   * themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.layoutAllTimeStats = null;
    target.leftStatisticsView = null;
    target.centerStatisticsView = null;
    target.rightStatisticsView = null;
    target.careerRows = null;
    target.achievementRows = null;
  }
}
