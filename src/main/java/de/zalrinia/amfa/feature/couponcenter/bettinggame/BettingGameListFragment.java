/*
 * Shows the stored betting games in one vertical list with sticky headers and a swipe-to-refresh
 * spinner. The adapter is built once in onCreate. The list and refresh layout are wired in
 * onViewCreated and filled at once from the DAO. Each resume and each swipe asks
 * PredictionGameManager to fetch games. The reply comes back through the EventBus, which is
 * registered only between onResume and onPause, so the handlers run while the binding exists. A
 * GamesUpdatedEvent reloads the list, and either event stops the spinner.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.zalrinia.amfa.common.networking.events.GamesUpdatedEvent;
import de.zalrinia.amfa.common.networking.events.RefreshDoneEvent;
import de.zalrinia.amfa.common.networking.manager.adler.predictionGame.PredictionGameManager;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.ui.view.adapter.BettingGameHeaderAdapter;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.dao.BettingGameDao;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.databinding.SwipeRefreshRecyclerBinding;

import java.util.List;

public class BettingGameListFragment extends BaseFragment {

    /**
     * Set in onCreateView and nulled in onDestroyView, so it is only valid while the view exists.
     */
    private SwipeRefreshRecyclerBinding binding;

    private BettingGameHeaderAdapter gamesAdapter;

    /**
     * Upcoming games come first and past games are appended to that same list, so the adapter
     * shows them in that order. Clearing first keeps repeated loads from duplicating rows.
     */
    private void loadGames() {
        List<BettingGame> games = BettingGameDao.getInstance().getUpcomingGames();
        games.addAll(BettingGameDao.getInstance().getPastGames());

        gamesAdapter.clearItems();
        gamesAdapter.addAll(games);
        gamesAdapter.notifyDataSetChanged();
    }

    /**
     * Runs from onCreate, so the adapter outlives a destroyed view and is attached again to each
     * new RecyclerView.
     */
    private void setupAdapter() {
        // Setup adapter.
        gamesAdapter = new BettingGameHeaderAdapter(getActivity());
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(gamesAdapter);

        // Setup header decoration.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(gamesAdapter);
        // The decoration takes its header views from the same adapter that supplies the rows.
        binding.recyclerView.addItemDecoration(headersDecoration);

        // Setup swipe to refresh.
        binding.refreshLayout.setOnRefreshListener(this::requestRefresh);
        // The spinner shows at once because onResume, which follows onViewCreated, starts a fetch;
        // it stays until one of the two events arrives.
        binding.refreshLayout.setRefreshing(true);

        // Shows whatever the DAO already holds before the server answers.
        loadGames();
    }

    private void requestRefresh() {
        // Only starts the fetch; results arrive later as EventBus events handled below.
        PredictionGameManager.INSTANCE.fetchBettingGames();
    }

    // Lifecycle.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SwipeRefreshRecyclerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    // Register and unregister to EventBus.
    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);

        // Request games to show.
        requestRefresh();
    }
    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    // Get results from server.
    public void onEvent(GamesUpdatedEvent event) {
        binding.refreshLayout.setRefreshing(false);
        loadGames();
    }

    /**
     * Only stops the spinner; the list keeps its current rows.
     */
    public void onEvent(RefreshDoneEvent event) {
        binding.refreshLayout.setRefreshing(false);
    }
}
