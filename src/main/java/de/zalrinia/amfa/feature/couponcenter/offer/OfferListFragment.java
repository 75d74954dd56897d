/*
 * Shows a scrollable list of shop offers for one tab: all offers, the items behind the user's
 * coupons, or the prizes of a single betting game. The tab and the optional betting game id come
 * from the arguments set by the two factory methods. onCreate reads them and creates the adapter,
 * and setupList attaches that adapter in onViewCreated. On each resume the fragment registers with
 * the event bus, draws what the local repositories hold and requests the first page through
 * AnalyticsTracker. Incoming shop events then redraw the list or just stop the refresh spinner,
 * and scrolling or pull-to-refresh requests further pages the same way.
 */
package de.zalrinia.amfa.feature.couponcenter.offer;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.XRecyclerView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.Coupon;
import de.zalrinia.amfa.data.entity.ShopItem;

import ia.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import la.BaseFragment;

import ma.OfferListAdapter;

import sa.EventBusHelper;
import sa.SnackbarUtils;

import ta.GameCache;

import v9.EndlessScrollListener;

import va.BettingGameRepository;

import x9.ShopRefreshEvent;
import x9.ShopLoadFailedEvent;
import x9.ShopItemsUpdatedEvent;
import x9.ShopDataChangedEvent;

import xa.CouponRepository;
import xa.ShopItemRepository;

public class OfferListFragment extends BaseFragment {

    @InjectView(R.id.list)
    protected XRecyclerView list;
    @InjectView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.empty_placeholder)
    protected TypefaceTextView placeholderText;
    /**
     * Tab read from the arguments; if there are no arguments it stays null, no branch in
     * updateList matches and the placeholder is shown.
     */
    private ShopItem.Filter filter;
    /**
     * Created in readArguments during onCreate, so it already exists when setupList hands it to
     * the list.
     */
    private OfferListAdapter adapter;
    private final ShopItemRepository shopItemRepository = GameCache.getShopItemRepository();
    private final CouponRepository couponRepository = GameCache.getCouponRepository();
    private EndlessScrollListener scrollListener;
    /**
     * Loaded only for the MATCHDAY_PRIZE tab and left null for the others.
     */
    private BettingGame bettingGame;

    public static OfferListFragment newInstance(ShopItem.Filter tab) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_SHOP_TAB", tab);
        OfferListFragment fragment = new OfferListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The server id only matters for MATCHDAY_PRIZE, and readArguments casts it to int for the
     * lookup, keeping only its low 32 bits.
     */
    public static OfferListFragment newInstanceForBettingGame(ShopItem.Filter tab, long bettingGameServerId) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_SHOP_TAB", tab);
        args.putLong("EXTRA_SHOP_ITEM_BETTING_GAME_SERVER_ID", bettingGameServerId);
        OfferListFragment fragment = new OfferListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Updates the list for the current filter or the given server ids.
     */
    private void updateList(@Nullable List<String> serverIds) {
        // Starts as an empty list so the matchday branch can add to it, and so a null filter ends
        // with no items.
        List<ShopItem> items = new ArrayList<>();
        // Fields passed to the server-id and find-all lookups; the BOUGHT and matchday branches do
        // not use them.
        LinkedHashMap<String, Boolean> preloadFields = new LinkedHashMap<>();
        preloadFields.put("type", true);
        preloadFields.put("publicId", true);

        // Hidden first; it is shown again at the end only when nothing was found outside the
        // matchday tab.
        placeholderText.setVisibility(View.GONE);

        // An explicit id list, as delivered by a ShopItemsUpdatedEvent, takes precedence over the
        // filter.
        if (serverIds != null) {
            items = shopItemRepository.findByServerIds(serverIds, preloadFields);
        } else if (filter == ShopItem.Filter.ALL) {
            items = shopItemRepository.findAll(preloadFields);
        } else if (filter == ShopItem.Filter.BOUGHT) {
            // First sort all coupons
            List<Coupon> coupons = couponRepository.findSortedBy("createdAt", false);
            // Then get the shop items
            long shopItemIds[] = new long[coupons.size()];
            // One shop item id per coupon, kept in the order findSortedBy returned the coupons.
            for (int i = 0; i < coupons.size(); i++) {
                shopItemIds[i] = coupons.get(i).getShopItem().getId();
            }
            items = shopItemRepository.findByIds(shopItemIds);
        } else if (filter == ShopItem.Filter.MATCHDAY_PRIZE && bettingGame != null) {
            items.addAll(bettingGame.getShopItems());
            // With no prizes there is nothing to draw, so the spinner stops here; the placeholder
            // stays hidden for this tab.
            if (items.size() == 0) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Comparator.comparingInt is used only from API 24 on; older releases sort through
            // compareRank, which gives the same ascending order, so ranks 3, 1, 2 become 1, 2, 3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(items, Comparator.comparingInt(ShopItem::getRank));
            } else {
                Collections.sort(items, (item1, item2) -> compareRank(item1, item2));
            }
        }

        // A full BOUGHT redraw empties the adapter first so that no stale rows remain when there
        // are no coupons; other tabs keep their previous rows when nothing is found.
        if (filter == ShopItem.Filter.BOUGHT && serverIds == null) {
            adapter.clear();
        }

        if (items != null && items.size() > 0) {
            scrollListener.setItemCount(items.size());
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else if (filter != ShopItem.Filter.MATCHDAY_PRIZE) {
            placeholderText.setVisibility(View.VISIBLE);
        }
    }

    private static int compareRank(ShopItem a, ShopItem b) {
        return Integer.compare(a.getRank(), b.getRank());
    }

    /**
     * Creates the adapter whether or not arguments exist. For MATCHDAY_PRIZE it switches the
     * adapter to matchday mode and looks up the betting game; a missing id reads as 0 from
     * getLong.
     */
    private void readArguments() {
        Bundle args = getArguments();
        adapter = new OfferListAdapter(getActivity());
        if (args != null) {
            filter = (ShopItem.Filter) args.getSerializable("EXTRA_SHOP_TAB");
            if (filter == ShopItem.Filter.MATCHDAY_PRIZE) {
                long bettingGameId = args.getLong("EXTRA_SHOP_ITEM_BETTING_GAME_SERVER_ID");
                adapter.matchdayMode = true;
                bettingGame = BettingGameRepository.getInstance().getBettingGame((int)bettingGameId);
            }
        }
    }

    /**
     * Needs the injected views and the adapter from onCreate, so it runs from onViewCreated.
     */
    private void setupList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);
        list.setOnItemClickListener((view, position) -> onItemClick(view, position));

        // onLoadMore(page) requests items starting at page * 20, so page 2 skips 40 items.
        scrollListener = new EndlessScrollListener(layoutManager, 21) {
            @Override
            public void onLoadMore(int page) {
                requestPage(page * 20);
            }
        };
        list.addOnScrollListener(scrollListener);
        // Pull-to-refresh only requests the first page again; the list is redrawn only once a shop
        // event arrives.
        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
    }

    private void onItemClick(View view, int position) {
        openItem(position);
    }

    private void refresh() {
        requestPage(0);
    }

    /**
     * An item without a server id cannot open a detail view, so an error snackbar is shown
     * instead; a null item does nothing.
     */
    private void openItem(int position) {
        ShopItem item = (ShopItem) adapter.getItem(position);
        String serverId = item != null ? item.getServerId() : null;
        if (serverId != null) {
            openFragment(OfferDetailFragment.newInstance(serverId));
        } else if (item != null) {
            SnackbarUtils.showSnackbar(getView(), R.string.error_text_unknown_error);
        }
    }

    private void startLoading() {
        swipeRefreshLayout.setRefreshing(true);
        updateList(null);
        requestPage(0);
    }

    /**
     * Normal tabs request 20 items starting at skip for their filter. The matchday tab ignores
     * skip and requests each prize by server id; with no game or no prizes there is nothing to
     * fetch, so the spinner stops at once.
     */
    private void requestPage(int skip) {
        if (filter != ShopItem.Filter.MATCHDAY_PRIZE) {
            AnalyticsTracker.INSTANCE.loadShopItems(20, skip, "publicId", filter);
        } else if (bettingGame != null && bettingGame.getShopItems().size() > 0) {
            for (ShopItem item : bettingGame.getShopItems()) {
                AnalyticsTracker.INSTANCE.loadShopItem(item.getServerId(), true);
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment receives events only between onResume and onPause, and each resume reloads
        // from scratch.
        EventBusHelper.register(this);
        startLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_swipe_refresh;
    }

    /**
     * Only events for this tab are applied, and the matchday tab ignores them; the spinner stops
     * in every case.
     */
    public void onEvent(ShopItemsUpdatedEvent event) {
        if (event.filter == filter && filter != ShopItem.Filter.MATCHDAY_PRIZE) {
            updateList(event.serverIds);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    public void onEvent(ShopLoadFailedEvent event) {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void onEvent(ShopDataChangedEvent event) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The matchday tab does not take ShopItemsUpdatedEvent, so it redraws from the betting game's
     * prizes here.
     */
    public void onEvent(ShopRefreshEvent event) {
        if (filter == ShopItem.Filter.MATCHDAY_PRIZE) {
            updateList(null);
        }
        swipeRefreshLayout.setRefreshing(false);
    }
}
