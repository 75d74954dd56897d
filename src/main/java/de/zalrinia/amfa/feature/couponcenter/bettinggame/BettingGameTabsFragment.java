/*
 * Shows a single betting game as two tabs, its info and its prizes, titled for a matchday game or
 * otherwise for a season game. newInstance passes the game's local id, and onCreate looks the game
 * up. onViewCreated then builds the tabs, or shows a not-found message and leaves the pager empty
 * when the game is unknown.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.ui.view.adapter.FragmentTabAdapter;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.dao.BettingGameDao;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.databinding.TabPagerBinding;
import de.zalrinia.amfa.feature.couponcenter.offer.OfferFragment;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

public class BettingGameTabsFragment extends MessageFragment {

    /**
     * Null when arguments are missing or the id is not in the DAO.
     */
    private BettingGame bettingGame;
    private TabPagerBinding binding;

    public BettingGameTabsFragment() {
        super(StringResourceIds.bettingGameTitle, new ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK));
    }

    /**
     * Only the local id is stored, so the game is reloaded from the DAO whenever the fragment is
     * created.
     */
    public static BettingGameTabsFragment newInstance(@NonNull BettingGame bettingGame) {
        BettingGameTabsFragment fragment = new BettingGameTabsFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_BETTING_GAME_ID", bettingGame.getId());
        fragment.setArguments(args);
        return fragment;
    }

    private void setupTabs() {
        if (bettingGame == null) {
            ViewUtils.showMessageRes(getView(), StringResourceIds.bettingGameNotFound);
            return;
        }

        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager());

        // The prize list is filtered by the game's server id, while the info tab gets the local id
        // it reloads the game with.
        long id = bettingGame.getServerId();

        // The offer uses the MATCHDAY_PRIZE filter for every game type, season games included.
        OfferFragment offer = OfferFragment.newInstanceForGame(ShopItem.Filter.MATCHDAY_PRIZE, id);
        BettingGameInfoFragment tipInfo = BettingGameInfoFragment.newInstance(bettingGame.getId());

        // Only the tab titles differ between game types; both branches add the same two fragments
        // in the same order.
        if (bettingGame.getType() == BettingGame.BettingGameType.MATCHDAY) {
            adapter.addFragment(tipInfo, getString(StringResourceIds.bettingMatchDayInfoTab));
            adapter.addFragment(offer, getString(StringResourceIds.bettingMatchDayPrizesTab));
        } else {
            adapter.addFragment(tipInfo, getString(StringResourceIds.bettingSeasonInfoTab));
            adapter.addFragment(offer, getString(StringResourceIds.bettingSeasonPrizesTab));
        }

        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(1);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onViewCreated, so setupTabs finds either the loaded game or null.
        if (getArguments() != null) {
            long id = getArguments().getLong("EXTRA_BETTING_GAME_ID");

            bettingGame = BettingGameDao.getInstance().findById(id);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            binding = TabPagerBinding.inflate(inflater, container, false);
            return binding.getRoot ();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs();
    }
}
