/*
 * Hosts three offer lists in a tabbed pager (all, new and bought), each an OfferFragment created
 * with its own filter. The filter passed to newInstance survives in the arguments and chooses the
 * starting tab. The order of addFragment calls in setupTabs must match the indexes used in the
 * switch.
 */
package de.zalrinia.amfa.feature.couponcenter.offer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.ui.view.adapter.FragmentTabAdapter;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.databinding.TabbedCouponBinding;
import de.zalrinia.amfa.feature.couponcenter.base.BaseCouponScreen;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

public class OfferTabsFragment extends BaseCouponScreen
{
	private TabbedCouponBinding binding;
	/**
	 * Read from the arguments in onCreate. When it is null, no tab is selected explicitly and the
	 * pager stays on its first tab.
	 */
	private ShopItem.Filter filter;

	public OfferTabsFragment()
	{
		super(StringResourceIds.offerTabsTitle, new ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK));
	}

	public static OfferTabsFragment newInstance(final ShopItem.Filter filter)
	{
		OfferTabsFragment f = new OfferTabsFragment();
		Bundle args = new Bundle();
		// This key must match the one read in onCreate.
		args.putSerializable("EXTRA_SHOP_TAB", filter);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle args = this.getArguments();
		if (args != null)
		{
			this.filter = (ShopItem.Filter) args.getSerializable("EXTRA_SHOP_TAB");
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.binding = TabbedCouponBinding.inflate(inflater, container, false);
		return this.binding.getRoot();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		this.binding = null;
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		this.setupTabs();
	}

	private void setupTabs()
	{
		// The child fragment manager ties the tab fragments to this fragment's lifecycle.
		FragmentTabAdapter adapter = new FragmentTabAdapter(this.getChildFragmentManager());

		OfferFragment allOffers = OfferFragment.newInstance(ShopItem.Filter.ALL);
		OfferFragment newOffers = OfferFragment.newInstance(ShopItem.Filter.NEW);
		OfferFragment boughtOffers = OfferFragment.newInstance(ShopItem.Filter.BOUGHT);

		adapter.addFragment(allOffers, this.getString(StringResourceIds.allOffersTab));
		adapter.addFragment(newOffers, this.getString(StringResourceIds.newOffersTab));
		adapter.addFragment(boughtOffers, this.getString(StringResourceIds.boughtOffersTab));
		ViewPager viewPager = this.binding.viewPager;
		viewPager.setAdapter(adapter);
		// Keeps one page on each side of the current tab alive, so switching to a neighbouring tab
		// does not rebuild its list.
		viewPager.setOffscreenPageLimit(1);

		this.binding.tabLayout.setupWithViewPager(viewPager);

		if (this.filter != null)
		{
			switch (this.filter)
			{
				case ALL:
					// Indexes follow the addFragment order above: ALL is 0, NEW is 1, BOUGHT is 2.
					viewPager.setCurrentItem(0);
					break;
				case NEW:
					viewPager.setCurrentItem(1);
					break;
				case BOUGHT:
					viewPager.setCurrentItem(2);
					break;
			}
		}
	}
}
