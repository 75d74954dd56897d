/*
 * Binds the dashboard fragment's views from a layout into its fields and wires two click handlers.
 * inject looks up each view by resource id, casts it to the field's type and stores it on the
 * target. It also attaches debounced listeners to the countdown and the arrow image, which call
 * onCountdownClick and scrollDown. reset clears the fields again, and inject must run before the
 * fragment touches any of them.
 */
package de.zalrinia.amfa.feature.dashboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;

public class DashboardFragment$$ViewInjector<T extends DashboardFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails, quoting the field description, when an id is absent from source, so a
   * layout missing any of these ids breaks injection instead of leaving a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.countdown, "field 'countdown' and method 'onCountdownClick'");
    target.countdown = finder.castView(view, R.id.countdown, "field 'countdown'");
    // The listener goes on the same view just cast into countdown; DebouncingOnClickListener drops
    // clicks arriving right after a previous one, so a burst of taps does not navigate repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCountdownClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dashboard, "field 'dashboard'");
    target.dashboard = finder.castView(view, R.id.dashboard, "field 'dashboard'");
    view = finder.findRequiredView(source, R.id.Dashboard_whiteArrowImageView, "field 'arrowImage' and method 'scrollDown'");
    target.arrowImage = finder.castView(view, R.id.Dashboard_whiteArrowImageView, "field 'arrowImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.scrollDown();
      }
    });
    view = finder.findRequiredView(source, R.id.Dashboard_ScrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.Dashboard_ScrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.fragment_dashboard_background, "field 'background'");
    target.background = finder.castView(view, R.id.fragment_dashboard_background, "field 'background'");
    view = finder.findRequiredView(source, R.id.fragment_dashboard_background_blur, "field 'backgroundBlur'");
    target.backgroundBlur = finder.castView(view, R.id.fragment_dashboard_background_blur, "field 'backgroundBlur'");
    view = finder.findRequiredView(source, R.id.bottomBar, "field 'bottomBar'");
    target.bottomBar = finder.castView(view, R.id.bottomBar, "field 'bottomBar'");
  }

  /**
   * Drops the fragment's references to the bound views; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.rootView = null;
    target.swipeRefreshLayout = null;
    target.countdown = null;
    target.dashboard = null;
    target.arrowImage = null;
    target.scrollView = null;
    target.background = null;
    target.backgroundBlur = null;
    target.bottomBar = null;
  }
}
