/*
 * Shows the coupon-center sections in a three-column grid and opens the screen for the chosen one;
 * tapping the title logs out. Most sections open a fixed fragment. The betting game section first
 * checks the stored season game and may start a fetch whose result arrives later as an event. The
 * awaitingPrediction flag links these steps: showBettingGame sets it when it starts a fetch, and
 * the first of the three onEvent handlers to see it set clears it and finishes navigation.
 */
package de.zalrinia.amfa.feature.couponcenter.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import de.zalrinia.amfa.common.networking.events.GamesUpdatedEvent;
import de.zalrinia.amfa.common.networking.events.BettingGameResultsErrorEvent;
import de.zalrinia.amfa.common.networking.events.ResultsUpdatedEvent;
import de.zalrinia.amfa.common.networking.manager.adler.predictionGame.PredictionGameManager;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.common.ui.view.adapter.ItemCallback;
import de.zalrinia.amfa.data.dao.BettingGameDao;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.databinding.ListScreenBinding;
import de.zalrinia.amfa.feature.arena.map.ArenaMapFragment;
import de.zalrinia.amfa.feature.arena.shop.ArenaShopFragment;
import de.zalrinia.amfa.feature.couponcenter.account.AccountFragment;
import de.zalrinia.amfa.feature.couponcenter.base.BaseCouponFragment;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.EmptyBettingGameFragment;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameSetupFragment;
import de.zalrinia.amfa.feature.couponcenter.fanid.FanIdFragment;
import de.zalrinia.amfa.feature.couponcenter.offer.OfferTabsFragment;
import de.zalrinia.amfa.feature.couponcenter.receipt.ReceiptTabsFragment;
import de.zalrinia.amfa.feature.couponcenter.scanner.CouponScannerFragment;
import de.zalrinia.amfa.feature.couponcenter.ticket.TicketTabsFragment;
import de.zalrinia.amfa.feature.privatra.PrivaTraFragment;
import de.zalrinia.amfa.feature.faq.FaqFragment;
import de.zalrinia.xrandroid.util.StringUtils;

import java.util.Iterator;

public class OverviewFragment extends BaseCouponFragment implements ItemCallback<OverviewSection> {
	private ListScreenBinding binding;
	// Set while a betting game request is pending; the matching event continues navigation
	private boolean awaitingPrediction;

	/**
	 * Each time the view is created, this also prefetches betting games for a logged-in user.
	 */
	private void setupGrid() {
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
		binding.recyclerView.setLayoutManager(layoutManager);
		CategoryAdapter adapter = new CategoryAdapter();
		binding.recyclerView.setAdapter(adapter);
		adapter.setListener(this);
		binding.titleText.setOnClickListener(this::onLogoutClicked);
		checkPredictionState();
	}

	private void onLogoutClicked(View view) {
		logout();
	}

	/**
	 * Each section maps to exactly one fragment; only BETTING_GAME may delay navigation until an
	 * event arrives.
	 */
	private void dispatchCategory(OverviewSection category) {
		switch (category) {
			case OFFERS -> showFragmentWithStack(OfferTabsFragment.newInstance(ShopItem.Filter.ALL), false);
			case ARENA -> showFragmentWithStack(new ArenaMapFragment(), false);
			case BETTING_GAME -> showBettingGame(false);
			case RECEIPTS -> showFragmentWithStack(new ReceiptTabsFragment(), false);
			case ACCOUNT -> showFragmentWithStack(new AccountFragment(), false);
			case FAQ -> showFragmentWithStack(FaqFragment.newInstance(FaqFragment.FaqType.GENERAL), false);
			case FAN_ID -> showFragmentWithStack(new FanIdFragment(), false);
			case PAYMENT -> showFragmentWithStack(PrivaTraFragment.newInstance(false), false);
			case TICKETS -> showFragmentWithStack(new TicketTabsFragment(), false);
			case SCANNER -> showFragmentWithStack(new CouponScannerFragment(), false);
			case ORDER -> showFragmentWithStack(new ArenaShopFragment(), false);
		}
	}

	private void logout() {
		SapManager.INSTANCE.logout();
	}

	/**
	 * fromGamesUpdatedEvent is true when this is called from GamesUpdatedEvent. A season game
	 * still without questions then causes no second fetch, which prevents a request loop.
	 */
	private void showBettingGame(boolean fromGamesUpdatedEvent) {
		BettingGame season = BettingGameDao.getInstance().getSeasonGame();
		if (season == null) {
			showFragmentWithStack(EmptyBettingGameFragment.Companion.newInstance(), false);
		} else if (!season.getQuestions().isEmpty()) {
			// Only the first question's own answer is checked. If it is answered, results are
			// fetched and a later event opens the setup screen; if not, the setup screen opens at
			// once.
			Iterator<BettingQuestion> it = season.getQuestions().iterator();
			if (it.hasNext()) {
				if (StringUtils.isNotEmpty(it.next().getOwnAnswer())) {
					awaitingPrediction = true;
					PredictionGameManager.INSTANCE.fetchBettingGameResults();
				} else {
					showFragmentWithStack(new BettingGameSetupFragment(), false);
				}
			}
		} else if (!fromGamesUpdatedEvent) {
			// Games are fetched, and the event calls back here with fromGamesUpdatedEvent set.
			PredictionGameManager.INSTANCE.fetchBettingGames();
			awaitingPrediction = true;
		}
	}

	/**
	 * The flag is cleared before prefetching so that the resulting GamesUpdatedEvent updates data
	 * without navigating.
	 */
	private void checkPredictionState() {
		if (UserDao.getInstance().isLoggedIn()) {
			awaitingPrediction = false;
			PredictionGameManager.INSTANCE.fetchBettingGames();
		}
	}

	@Override
	public void onItemSelected(OverviewSection category) {
		dispatchCategory(category);
	}

	/**
	 * Public entry with the same routing as a grid tap, for callers outside the grid.
	 */
	public void openCategory(OverviewSection category) {
		dispatchCategory(category);
	}

	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
		binding = ListScreenBinding.inflate(inflater, viewGroup, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	/**
	 * Retries with fromGamesUpdatedEvent set, so a season game that still has no questions stops
	 * here instead of fetching again.
	 */
	public void onEvent(GamesUpdatedEvent event) {
		if (awaitingPrediction) {
			awaitingPrediction = false;
			showBettingGame(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the toolbar for this screen whenever it returns to the foreground.
		getMainActivity().updateToolbarForFragment();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
		super.onViewCreated(view, bundle);
		setupGrid();
	}

	/**
	 * This also consumes a flag that was set while waiting for games, so whichever awaited event
	 * arrives first decides the screen.
	 */
	public void onEvent(ResultsUpdatedEvent event) {
		if (awaitingPrediction) {
			awaitingPrediction = false;
			showFragment(new BettingGameSetupFragment());
		}
	}

	/**
	 * An error still opens the setup screen, so the tap always leads somewhere.
	 */
	public void onEvent(BettingGameResultsErrorEvent event) {
		if (awaitingPrediction) {
			awaitingPrediction = false;
			showFragment(new BettingGameSetupFragment());
		}
	}
}
