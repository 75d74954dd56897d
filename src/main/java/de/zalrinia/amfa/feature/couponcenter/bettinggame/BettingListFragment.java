/*
 * Lists betting games, open ones first and closed ones after, in a swipe-to-refresh list. The
 * adapter is created in onCreate and attached in onViewCreated, which also fills the list from
 * BettingGameRepository and starts the refresh spinner. A swipe or onResume calls refreshData,
 * which only records an analytics screen event. The spinner stops on a BettingRefreshEvent, and a
 * BettingDataEvent additionally refills the list. Events arrive only between onResume and onPause.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.XRecyclerView;
import de.zalrinia.amfa.data.entity.BettingGame;

import e9.SpacingItemDecoration;

import java.util.List;

import la.BaseFragment;

import ma.BettingListAdapter;

import sa.EventBusHelper;

import va.BettingGameRepository;

import x9.BettingDataEvent;
import x9.BettingRefreshEvent;

import ca.AnalyticsHelper;

public class BettingListFragment extends BaseFragment {

    @InjectView(R.id.list)
    protected XRecyclerView list;

    @InjectView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    private BettingListAdapter listAdapter;

    public BettingListFragment() {
    }

    private void updateList() {
        // Closed games are appended to the list that getOpenGames returns, so open games always
        // come before closed ones.
        List<BettingGame> games = BettingGameRepository.getInstance().getOpenGames();
        games.addAll(BettingGameRepository.getInstance().getClosedGames());

        listAdapter.clear();
        listAdapter.setItems(games);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter is created in onCreate, before the view exists, so setupList can always attach
     * it.
     */
    private void createAdapter() {
        listAdapter = new BettingListAdapter(getActivity());
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(listAdapter);

        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(listAdapter);
        list.addItemDecoration(spacingItemDecoration);

        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        // The spinner keeps running until either event type arrives.
        swipeRefreshLayout.setRefreshing(true);
        updateList();
    }

    private void refreshData() {
        // No data is reloaded here. The list changes only when a BettingDataEvent is handled.
        AnalyticsHelper.bettingApi.trackScreen();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list_swipe_refresh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createAdapter();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(BettingDataEvent event) {
        // Stops the spinner and then rebuilds the whole list from the repository.
        swipeRefreshLayout.setRefreshing(false);
        updateList();
    }

    @SuppressWarnings("unused")
    public void onEvent(BettingRefreshEvent event) {
        // Ends the spinner without touching the list, for a refresh that brought no new data to
        // show.
        swipeRefreshLayout.setRefreshing(false);
    }
}
