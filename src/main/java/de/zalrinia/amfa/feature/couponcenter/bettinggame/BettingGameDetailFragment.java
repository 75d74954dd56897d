/*
 * Shows one betting game as two tabs in a view pager: a bets page and a prize-offer page.
 * newInstance puts only the game's id in the arguments. onCreate resolves that id to a game
 * through BettingGameRepository, and onViewCreated then builds the pager from that game, so the
 * lookup always runs before the pager is set up. If there are no arguments or the repository has
 * no game for the id, a snackbar with a generic error is shown and the pager gets no adapter.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;

import com.google.android.material.tabs.TabLayout;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.feature.couponcenter.offer.OfferListFragment;

import la.BaseFragment2;

import ma.BettingPagerAdapter;

import sa.SnackbarUtils;

import tc.NavigationIcon;
import tc.ToolbarColor;
import tc.ToolbarConfig;

import va.BettingGameRepository;

public class BettingGameDetailFragment extends BaseFragment2 {

    private BettingGame bettingGame;

    @InjectView(R.id.fragment_betting_game_detail_viewpager)
    protected ViewPager viewPager;

    @InjectView(R.id.fragment_betting_game_detail_tablayout)
    protected TabLayout tabLayout;

    public BettingGameDetailFragment() {
        super(R.string.betting_game, new ToolbarConfig(ToolbarColor.BLUE, NavigationIcon.BACK));
    }

    public static BettingGameDetailFragment newInstance(@NonNull BettingGame bettingGame) {
        BettingGameDetailFragment fragment = new BettingGameDetailFragment();

        Bundle bundle = new Bundle();
        // Only the id travels in the bundle, so a recreated fragment reloads the current game from
        // the repository instead of restoring a stored object.
        bundle.putSerializable("EXTRA_BETTING_GAME_ID", bettingGame.getId());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_betting_game_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getLong yields 0 when the key is absent, and a failed lookup leaves bettingGame
            // null, which setupViewPager reports.
            long id = getArguments().getLong("EXTRA_BETTING_GAME_ID");
            this.bettingGame = BettingGameRepository.getInstance().getGame(id);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewPager();
    }

    private void setupViewPager() {
        if (bettingGame == null) {
            SnackbarUtils.showSnackbar(getView(), R.string.error_text_unknown_error);
            return;
        }

        BettingPagerAdapter adapter = new BettingPagerAdapter(getChildFragmentManager());

        // The prize list is filtered by the server id, whereas the bets page receives getId(), the
        // same id that onCreate passes to the repository lookup.
        long gameId = bettingGame.getServerId();
        OfferListFragment fragmentPrize = OfferListFragment.newInstanceForBettingGame(ShopItem.Filter.MATCHDAY_PRIZE, gameId);
        BettingGameDetailBetsFragment fragmentBets = BettingGameDetailBetsFragment.newInstance(bettingGame.getId());

        // Both game types get the same two tabs in the same order, bets first and prize second.
        // Only the titles switch between matchday and season wording.
        if (bettingGame.getType() == BettingGame.BettingGameType.MATCHDAY) {
            adapter.addFragment(fragmentBets, getString(R.string.matchday_bet));
            adapter.addFragment(fragmentPrize, getString(R.string.matchday_prize));
        } else {
            adapter.addFragment(fragmentBets, getString(R.string.season_bet));
            adapter.addFragment(fragmentPrize, getString(R.string.season_prize));
        }
        viewPager.setAdapter(adapter);
        // With two pages the limit is 2 - 1 = 1, which keeps both fragments alive, so switching
        // tabs does not recreate the other page.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);

        // Tabs are built from the adapter's page titles, so this call has to follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
