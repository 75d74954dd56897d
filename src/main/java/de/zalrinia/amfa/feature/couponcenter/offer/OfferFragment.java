/*
 * Lists shop items for one filter tab in a pull-to-refresh list and opens the detail screen for a
 * tapped item. readArguments in onCreate fixes the filter and, for matchday prizes, the betting
 * game. onViewCreated wires the list, paging and refresh. onResume registers for bus events and
 * starts a refresh that first shows locally stored items and then asks the server. Server replies
 * arrive as onEvent calls that either reload items from local storage or just stop the refresh
 * indicator; registration lasts from onResume to onPause, while binding is set.
 */
package de.zalrinia.amfa.feature.couponcenter.offer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.listener.EndlessScrollListener;
import de.zalrinia.amfa.common.networking.events.CouponRefreshedEvent;
import de.zalrinia.amfa.common.networking.events.ShopItemFilterEvent;
import de.zalrinia.amfa.common.networking.events.ShopItemUpdatedEvent;
import de.zalrinia.amfa.common.networking.events.ShopItemsFailedEvent;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.ui.view.adapter.ShopItemAdapter;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.BettingGameDao;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.Coupon;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.data.service.ShopItemService;
import de.zalrinia.amfa.data.service.CouponService;
import de.zalrinia.amfa.databinding.SwipeRefreshRecyclerBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class OfferFragment extends BaseFragment {

	private final ShopItemService shopService = ServiceProvider.getShopItemService();
	private final CouponService couponService = ServiceProvider.getCouponService();
	/**
	 * Only set for the MATCHDAY_PRIZE filter and may be null, so every use checks it first.
	 */
	private BettingGame bettingGame;
	private EndlessScrollListener scrollListener;
	private ShopItemAdapter adapter;
	/**
	 * Null when no arguments were given; then no branch in loadItems matches and the empty-state
	 * text is shown.
	 */
	private ShopItem.Filter filter;
	private SwipeRefreshRecyclerBinding binding;

	/**
	 * Only the filter is stored, so using this for MATCHDAY_PRIZE makes readArguments look up
	 * server id 0, the Bundle default for a missing long.
	 */
	public static OfferFragment newInstance(ShopItem.Filter filter) {
		OfferFragment fragment = new OfferFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("EXTRA_SHOP_TAB", filter);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static OfferFragment newInstanceForGame(ShopItem.Filter filter, long serverId) {
		OfferFragment fragment = new OfferFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("EXTRA_SHOP_TAB", filter);
		bundle.putLong("EXTRA_SHOP_ITEM_BETTING_GAME_SERVER_ID", serverId);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Fills the adapter from local storage. Ids passed in come from a server filter event and are
	 * looked up directly; with null ids the source depends on filter. Results are appended to the
	 * adapter, and only the BOUGHT tab without ids clears it first.
	 */
	private void loadItems(@Nullable List<String> itemIds) {
		List<ShopItem> items = new ArrayList<>();
		// Sort columns in order, each ascending
		LinkedHashMap<String, Boolean> order = new LinkedHashMap<>();
		order.put("type", true);
		order.put("publicId", true);
		// Hidden first so an earlier empty state does not stay visible once items arrive.
		binding.textView.setVisibility(View.GONE);

		if (itemIds != null) {
			items = shopService.findByFilters(itemIds, order);
		} else if (filter == ShopItem.Filter.ALL) {
			items = shopService.findOrdered(order);
		} else if (filter == ShopItem.Filter.BOUGHT) {
			// Each stored coupon's shop item id goes into array in list order, so three coupons
			// give three ids for findByIds.
			List<Coupon> list = couponService.findByCode("createdAt", false);
			long[] array = new long[list.size()];
			for (int i = 0; i < list.size(); i++) {
				array[i] = list.get(i).getShopItem().getId();
			}
			items = shopService.findByIds(array);
		} else if (filter == ShopItem.Filter.MATCHDAY_PRIZE) {
			if (bettingGame != null) {
				items.addAll(bettingGame.getShopItems());
				// Nothing will load for an empty prize list, so the refresh indicator is stopped
				// here.
				if (items.isEmpty()) {
					binding.refreshLayout.setRefreshing(false);
				}
				// Prizes are shown by ascending rank.
				Collections.sort(items, Comparator.comparingInt(ShopItem::getRank));
			}
		}
		if (filter == ShopItem.Filter.BOUGHT && itemIds == null) {
			adapter.clearItems();
		}
		if (items == null || items.isEmpty()) {
			// Prize tabs show an empty list rather than the empty-state text.
			if (filter != ShopItem.Filter.MATCHDAY_PRIZE) {
				binding.textView.setVisibility(View.VISIBLE);
			}
			return;
		}
		// Passes the size of the latest load to the endless scroll listener.
		scrollListener.setTotalItemCount(items.size());
		adapter.addAll(items);
		adapter.notifyDataSetChanged();
	}


	/**
	 * The adapter is created even without arguments, so later code can use it unconditionally. For
	 * MATCHDAY_PRIZE the game's server id is narrowed to int for the DAO lookup, and the adapter
	 * shows its prize footer.
	 */
	private void readArguments() {
		Bundle arguments = getArguments();

		adapter = new ShopItemAdapter(getActivity());
		if (arguments != null) {
			filter = (ShopItem.Filter) arguments.getSerializable("EXTRA_SHOP_TAB");
			if (filter == ShopItem.Filter.MATCHDAY_PRIZE) {
				long extra = arguments.getLong("EXTRA_SHOP_ITEM_BETTING_GAME_SERVER_ID");
				adapter.hasPrizeFooter = true;
				bettingGame = BettingGameDao.getInstance().findByServerId((int) extra);
			}
		}
	}

	private void onItemClicked(View view, int position) {
		openShopItem(position);
	}

	/**
	 * An item with a server id opens OfferDetailFragment, an item without one shows an unavailable
	 * message, and a position with no item does nothing.
	 */
	private void openShopItem(int position) {
		ShopItem item = adapter.getItem(position);
		String serverId = null;
		if (item != null) {
			serverId = item.getServerId();
		}
		if (serverId != null) {
			showFragment(OfferDetailFragment.newInstance(serverId));
		} else if (item != null) {
			ViewUtils.showMessageRes(getView(), StringResourceIds.shopItemUnavailable);
		}
	}

	private void reload() {
		requestPage(0);
	}

	private void setupRecyclerView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
		binding.recyclerView.setLayoutManager(linearLayoutManager);
		binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.setOnItemClickListener((view, position) -> onItemClicked(view, position));
		// loadMore receives a page number that becomes an item offset, so page 3 asks for items
		// from offset 60.
		scrollListener = new EndlessScrollListener(linearLayoutManager, 21) {
			@Override
			public void loadMore(int page) {
				// Pages hold 20 items each
				OfferFragment.this.requestPage(page * 20);
			}
		};
		binding.recyclerView.addOnScrollListener(scrollListener);
		// Pull-to-refresh only asks the server again from offset 0; local items reload when the
		// reply event arrives.
		binding.refreshLayout.setOnRefreshListener(() -> reload());
	}

	/**
	 * Shows local items at once and then asks for the first page; the indicator stays on until
	 * requestPage or an onEvent handler turns it off.
	 */
	private void startRefresh() {
		binding.refreshLayout.setRefreshing(true);
		loadItems(null);
		requestPage(0);
	}

	/**
	 * offset counts items, not pages. The page size of 20 must match the multiplier in loadMore.
	 */
	private void requestPage(int offset) {
		// Every filter except MATCHDAY_PRIZE pages from the server sorted by publicId, including a
		// null filter.
		if (filter != ShopItem.Filter.MATCHDAY_PRIZE) {
			SapManager.INSTANCE.getShopItems(offset, 20, "publicId", filter);
		} else if (bettingGame != null && !bettingGame.getShopItems().isEmpty()) {
			// Matchday prizes are requested item by item
			for (ShopItem shopItem : bettingGame.getShopItems()) {
				SapManager.INSTANCE.setShopItemFavorite(shopItem.getServerId(), true);
			}
		} else {
			// No request is sent, so nothing else would stop the indicator.
			binding.refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		analyticsEnabled = false;
		readArguments();
	}

	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
		binding = SwipeRefreshRecyclerBinding.inflate(inflater, viewGroup, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// binding stays null until the next onCreateView, so no handler that touches it may run in
		// between.
		binding = null;
	}

	public void onEvent(ShopItemFilterEvent event) {
		// Only events for this tab's filter load items, and prize tabs take their items from the
		// betting game instead. The indicator stops for any filter event.
		if ((event.filter == filter) && (filter != ShopItem.Filter.MATCHDAY_PRIZE)) {
			loadItems(event.names);
		}
		binding.refreshLayout.setRefreshing(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBusHelper.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration comes before startRefresh so the replies to its request are received.
		EventBusHelper.register(this);
		startRefresh();
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		setupRecyclerView();
	}

	public void onEvent(ShopItemUpdatedEvent event) {
		binding.refreshLayout.setRefreshing(false);
	}

	public void onEvent(CouponRefreshedEvent event) {
		// Only the bought and prize tabs are reloaded when coupon data changes.
		if (filter == ShopItem.Filter.BOUGHT || filter == ShopItem.Filter.MATCHDAY_PRIZE) {
			loadItems(null);
		}
		binding.refreshLayout.setRefreshing(false);
	}

	public void onEvent(ShopItemsFailedEvent event) {
		binding.refreshLayout.setRefreshing(false);
	}
}
