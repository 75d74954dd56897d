/*
 * Fills the view pager, page indicator and text view fields of a BarcodeView: inject finds each
 * view by resource id in the source, casts it to the field's type and assigns it, while reset
 * clears all three fields.
 */
package de.zalrinia.amfa.common.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import de.saparena.adlerfanapp.R;

public class BarcodeView$$ViewInjector<T extends BarcodeView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the failure if a required view is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.page_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.page_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.text_view, "field 'textView'");
    target.textView = finder.castView(view, R.id.text_view, "field 'textView'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
    target.indicator = null;
    target.textView = null;
  }
}
