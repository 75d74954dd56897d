/*
 * Binds the FAQ fragment's mListView field to the required main_list_view view, cast to
 * ExpandingListView, and clears that reference on reset. A missing or wrongly typed view makes the
 * finder fail.
 */
package de.zalrinia.amfa.feature.faq;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.expandinglist.ExpandingListView;

public class FaqFragment$$ViewInjector<T extends de.zalrinia.amfa.feature.faq.FaqFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_list_view, "field 'mListView'");
    target.mListView = (ExpandingListView) finder.castView(view, R.id.main_list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
