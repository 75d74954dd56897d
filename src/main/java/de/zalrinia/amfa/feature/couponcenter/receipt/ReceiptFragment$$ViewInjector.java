/*
 * Binds ReceiptFragment's tab bar and pager to their views by id in inject, and clears both
 * references in reset. Each lookup goes through findRequiredView, so a layout that lacks either id
 * fails during inject instead of leaving a null field for the fragment to trip over later.
 */
package de.zalrinia.amfa.feature.couponcenter.receipt;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import de.saparena.adlerfanapp.R;

public class ReceiptFragment$$ViewInjector<T extends ReceiptFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.history_tablayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.history_tablayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.history_viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.history_viewpager, "field 'viewPager'");
    }

    @Override
    public void reset(T target) {
        target.tabLayout = null;
        target.viewPager = null;
    }
}
