/*
 * Binds the tab strip and view pager of the offer screen into an OfferFragment's tabLayout and
 * viewPager fields, failing through findRequiredView if either ID is missing from source. reset
 * clears both fields again.
 */
package de.zalrinia.amfa.feature.couponcenter.offer;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class OfferFragment$$ViewInjector<T extends OfferFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.shop_tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.shop_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.shop_viewpager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
