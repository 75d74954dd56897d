/*
 * Wires the games fragment's views: the required list is cast to XRecyclerView, and the calendar
 * button is stored and given a click listener that calls the fragment's showCalendarDialog. reset
 * nulls both fields but leaves the listener on the button.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.games;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.XRecyclerView;

public class LiveCenterGamesFragment$$ViewInjector<T extends de.zalrinia.amfa.feature.gameday.livecenter.games.LiveCenterGamesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (XRecyclerView) finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.calendar_button, "field 'calendarButton' and method 'showCalendarDialog'");
    target.calendarButton = view;
    // The listener extends ButterKnife's debouncing base class, so taps in quick succession
    // collapse into one call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showCalendarDialog();
        }
      });
  }

  @Override public void reset(T target) {
    target.list = null;
    target.calendarButton = null;
  }
}
