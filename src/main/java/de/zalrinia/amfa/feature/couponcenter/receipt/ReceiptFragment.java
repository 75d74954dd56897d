/*
 * Shows a toolbar screen with two tabs of receipt lists, one for loyalty points and one for
 * vouchers. Once the view exists, a pager adapter is filled with two list fragments built from
 * different Receipt filters, and the tab bar is then linked to that pager.
 */
package de.zalrinia.amfa.feature.couponcenter.receipt;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;

import com.google.android.material.tabs.TabLayout;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.data.entity.Receipt;

import ma.BettingPagerAdapter;

import mb.BaseToolbarFragment;

import sb.ReceiptListFragment;

import tc.NavigationIcon;
import tc.ToolbarColor;
import tc.ToolbarConfig;

public class ReceiptFragment extends BaseToolbarFragment {

    @InjectView(R.id.history_viewpager)
    protected ViewPager viewPager;

    @InjectView(R.id.history_tablayout)
    protected TabLayout tabLayout;

    public ReceiptFragment() {
        super(R.string.vouchers, new ToolbarConfig(ToolbarColor.BLUE, NavigationIcon.BACK));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    private void setupViewPager() {
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        BettingPagerAdapter adapter = new BettingPagerAdapter(getChildFragmentManager());
        ReceiptListFragment loyaltyReceiptListFragment = ReceiptListFragment.newInstance(Receipt.Filter.LOYALTY);
        ReceiptListFragment withoutLoyaltyReceiptListFragment = ReceiptListFragment.newInstance(Receipt.Filter.RECEIPTS);

        adapter.addFragment(loyaltyReceiptListFragment, getString(R.string.points));
        adapter.addFragment(withoutLoyaltyReceiptListFragment, getString(R.string.vouchers));
        viewPager.setAdapter(adapter);
        // This must come after setAdapter, because setupWithViewPager builds one tab per adapter
        // page in insertion order, so points is tab 0 and vouchers is tab 1.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onViewCreated(final @Nullable View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }
}
