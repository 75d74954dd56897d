/*
 * Looks up the web radio fragment's background, toggle button and progress bar by id and stores
 * them on the fragment, wiring the toggle's click to toggleRadio; reset nulls all three fields.
 */
package de.zalrinia.amfa.feature.gameday.webradio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;

public class WebRadioFragment$$ViewInjector<T extends WebRadioFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_background, "field 'background'");
    target.background = view;
    view = finder.findRequiredView(source, R.id.radio_toggle, "field 'toggleButton' and method 'toggleRadio'");
    target.toggleButton = finder.castView(view, R.id.radio_toggle, "field 'toggleButton'");
    // The listener is set on the found view, so taps on it call toggleRadio on the target; the
    // debouncing base class drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleRadio();
      }
    });
    view = finder.findRequiredView(source, R.id.radio_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.radio_progressbar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    target.background = null;
    target.toggleButton = null;
    target.progressBar = null;
  }
}
