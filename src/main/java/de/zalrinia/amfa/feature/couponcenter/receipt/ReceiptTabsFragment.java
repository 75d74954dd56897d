/*
 * Hosts the receipts screen: a toolbar with a blue background and back navigation, plus a tab
 * pager holding two ReceiptListFragment pages. The first page is built with the LOYALTY filter and
 * the second with the RECEIPTS filter. The pages are created each time the view is created, and
 * each loads its own data through its filter.
 */
package de.zalrinia.amfa.feature.couponcenter.receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.ui.view.adapter.FragmentTabAdapter;
import de.zalrinia.amfa.data.entity.Receipt;
import de.zalrinia.amfa.databinding.TabPagerToolbarBinding;
import de.zalrinia.amfa.feature.couponcenter.base.BaseCouponScreen;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

public class ReceiptTabsFragment extends BaseCouponScreen {
    private TabPagerToolbarBinding binding;

    public ReceiptTabsFragment() {
        super(StringResourceIds.receipts_title, new ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TabPagerToolbarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding after the view is destroyed stops the fragment from holding the old
        // view hierarchy.
        binding = null;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs();
    }

    private void setupTabs() {
        // The child fragment manager ties the tab pages to this screen rather than to the
        // activity.
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getChildFragmentManager());
        ReceiptListFragment loyaltyFragment = ReceiptListFragment.newInstance(Receipt.Filter.LOYALTY);
        ReceiptListFragment receiptsFragment = ReceiptListFragment.newInstance(Receipt.Filter.RECEIPTS);
        // Insertion order sets the tab order: loyalty first, receipts second.
        fragmentTabAdapter.addFragment(loyaltyFragment, getString(StringResourceIds.loyalty_title));
        fragmentTabAdapter.addFragment(receiptsFragment, getString(StringResourceIds.receipts_title));
        binding.pager.setAdapter(fragmentTabAdapter);
        // Links the tab strip to the pager so selecting a tab and swiping stay in sync.
        binding.tabLayout.setupWithViewPager(binding.pager);
    }
}
