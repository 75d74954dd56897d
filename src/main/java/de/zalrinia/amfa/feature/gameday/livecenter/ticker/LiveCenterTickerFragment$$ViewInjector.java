/*
 * Binds the ticker fragment's recycler view from the layout into its recyclerView field during
 * ButterKnife injection, and clears that field on reset so the fragment no longer holds the view.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.ticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class LiveCenterTickerFragment$$ViewInjector<T extends LiveCenterTickerFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.fragment_match_center_ticker_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.fragment_match_center_ticker_recyclerview, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
