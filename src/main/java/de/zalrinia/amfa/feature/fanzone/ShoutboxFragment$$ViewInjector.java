/*
 * Binds the shoutbox fragment's required background view and its ShoutboxList by resource id. The
 * finder fails if either view is missing, and reset clears both references again.
 */
package de.zalrinia.amfa.feature.fanzone;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.ShoutboxList;

public class ShoutboxFragment$$ViewInjector<T extends de.zalrinia.amfa.feature.fanzone.ShoutboxFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shoutbox_background, "field 'background'");
    target.background = view;
    view = finder.findRequiredView(source, R.id.shoutbox_list, "field 'list'");
    target.list = (ShoutboxList) finder.castView(view, R.id.shoutbox_list, "field 'list'");
  }

  /**
   * Nulls both bound fields so the fragment keeps no view references once reset is called.
   */
  @Override public void reset(T target) {
    target.background = null;
    target.list = null;
  }
}
