/*
 * Binds the rules screen's expanding list, the view with id main_list_view, to mListView on inject
 * and clears that field on reset. Injection fails if the layout lacks this view.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.expandinglist.ExpandingListView;

public class BettingRulesFragment$$ViewInjector<T extends BettingRulesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.main_list_view, "field 'mListView'");
    target.mListView = (ExpandingListView) finder.castView(view, R.id.main_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
