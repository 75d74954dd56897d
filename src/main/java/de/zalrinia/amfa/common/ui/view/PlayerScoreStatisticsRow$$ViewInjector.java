/*
 * Fills the four text fields of a PlayerScoreStatisticsRow: inject finds each view by resource id
 * in the source, casts it and assigns it, and reset sets all four back to null.
 */
package de.zalrinia.amfa.common.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class PlayerScoreStatisticsRow$$ViewInjector<T extends PlayerScoreStatisticsRow> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player, "field 'textViewPlayer'");
    target.textViewPlayer = finder.castView(view, R.id.player, "field 'textViewPlayer'");
    // Goals come from the centre box and assists from the right box; the ids, not the field order,
    // decide which column shows what.
    view = finder.findRequiredView(source, R.id.box_center, "field 'textViewGoals'");
    target.textViewGoals = finder.castView(view, R.id.box_center, "field 'textViewGoals'");
    view = finder.findRequiredView(source, R.id.box_right, "field 'textViewAssists'");
    target.textViewAssists = finder.castView(view, R.id.box_right, "field 'textViewAssists'");
    view = finder.findRequiredView(source, R.id.points, "field 'textViewPoints'");
    target.textViewPoints = finder.castView(view, R.id.points, "field 'textViewPoints'");
  }

  @Override public void reset(T target) {
    target.textViewPlayer = null;
    target.textViewGoals = null;
    target.textViewAssists = null;
    target.textViewPoints = null;
  }
}
