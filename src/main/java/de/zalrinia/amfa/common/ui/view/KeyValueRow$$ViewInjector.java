/*
 * Fills the key and value text views of a KeyValueRow: inject finds each view by resource id in
 * the source, casts it and stores it in its field, and reset sets both fields back to null.
 */
package de.zalrinia.amfa.common.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class KeyValueRow$$ViewInjector<T extends KeyValueRow> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.key, "field 'keyTextView'");
    target.keyTextView = finder.castView(view, R.id.key, "field 'keyTextView'");
    view = finder.findRequiredView(source, R.id.value, "field 'valueTextView'");
    target.valueTextView = finder.castView(view, R.id.value, "field 'valueTextView'");
  }

  @Override public void reset(T target) {
    target.keyTextView = null;
    target.valueTextView = null;
  }
}
