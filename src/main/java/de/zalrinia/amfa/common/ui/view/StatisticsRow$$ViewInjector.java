/*
 * Connects a StatisticsRow to its key text view and its three value text views, and clears them
 * again.
 */
package de.zalrinia.amfa.common.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class StatisticsRow$$ViewInjector<T extends de.zalrinia.amfa.common.ui.view.StatisticsRow> implements ButterKnife.Injector<T> {
  /**
   * Each of the four ids is required, so the injection fails if the layout lacks any of them or
   * holds a view of another class.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.key, "field 'textViewKey'");
    target.textViewKey = finder.castView(view, R.id.key, "field 'textViewKey'");
    view = finder.findRequiredView(source, R.id.value_del, "field 'textViewDEL'");
    target.textViewDEL = finder.castView(view, R.id.value_del, "field 'textViewDEL'");
    view = finder.findRequiredView(source, R.id.value_po, "field 'textViewPO'");
    target.textViewPO = finder.castView(view, R.id.value_po, "field 'textViewPO'");
    view = finder.findRequiredView(source, R.id.value_chl, "field 'textViewCHL'");
    target.textViewCHL = finder.castView(view, R.id.value_chl, "field 'textViewCHL'");
  }

  /**
   * Drops the four view references from the row.
   */
  @Override public void reset(T target) {
    target.textViewKey = null;
    target.textViewDEL = null;
    target.textViewPO = null;
    target.textViewCHL = null;
  }
}
