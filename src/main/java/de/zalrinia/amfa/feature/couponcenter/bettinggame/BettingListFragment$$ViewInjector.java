/*
 * Binds the swipe-refresh container and the recycler list of a BettingListFragment to views looked
 * up in a source, failing through findRequiredView when either id is absent. reset clears both
 * references once the view is gone.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.XRecyclerView;

public class BettingListFragment$$ViewInjector<T extends BettingListFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (XRecyclerView) finder.castView(view, R.id.list, "field 'list'");
  }

  /**
   * Only the fragment's fields are cleared. inject has to run again before the list or refresh
   * layout is used.
   */
  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.list = null;
  }
}
