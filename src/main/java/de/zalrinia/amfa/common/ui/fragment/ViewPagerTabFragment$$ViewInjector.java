/*
 * Binds the tab layout and view pager of a ViewPagerTabFragment: inject looks up each view by
 * resource id in the source, casts it and stores it in the matching target field, and reset sets
 * both fields back to null.
 */
package de.zalrinia.amfa.common.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import de.saparena.adlerfanapp.R;

public class ViewPagerTabFragment$$ViewInjector<T extends ViewPagerTabFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
