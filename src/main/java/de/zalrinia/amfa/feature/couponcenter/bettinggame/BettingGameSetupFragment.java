/*
 * Builds the betting game hub as tabs chosen from the locally stored season game. onCreate starts
 * loading betting games, standings and the team, and onViewCreated then picks the tabs from
 * whatever the DAO holds at that moment. A user who has answered the season game's first question
 * gets list and overview tabs, and otherwise gets a season info tab. A rules tab is always
 * appended last.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.networking.manager.adler.predictionGame.PredictionGameManager;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.ui.view.adapter.FragmentStateTabAdapter;
import de.zalrinia.amfa.data.dao.BettingGameDao;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.databinding.TabLayoutPagerBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.xrandroid.util.StringUtils;

/**
 * View mit TabLayout, um entweder das Spiel zu spielen oder die Leaderboards anzuschauen.
 */
public class BettingGameSetupFragment extends MessageFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is valid only while the view exists.
     */
    private TabLayoutPagerBinding binding;

    public BettingGameSetupFragment() {
        super(StringResourceIds.bettingGameTitle, new ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK));
    }

    private void setupTabs() {
        FragmentStateTabAdapter adapter = new FragmentStateTabAdapter(getChildFragmentManager());

        BettingGameDao dao = BettingGameDao.getInstance();
        // With no season game stored, the rules tab is the only tab.
        BettingGame seasonGame = dao.getSeasonGame();
        if (seasonGame != null) {
            // Only the first question is checked: a non-blank own answer there counts as having
            // taken part in the season game.
            BettingQuestion q = dao.getFirstEntity(seasonGame.getQuestions());
            if (q != null && !StringUtils.isBlank(q.getOwnAnswer())) {
                // User answered
                adapter.addFragment(new BettingGameListFragment(), getString(StringResourceIds.bettingGameTab));
                adapter.addFragment(new BettingGameOverviewFragment(), getString(StringResourceIds.bettingOverviewTab));
            } else {
                // User hasn't answered the bettingGame
                adapter.stateSavingEnabled = false;
                adapter.addFragment(new SeasonBettingInfoFragment(), getString(StringResourceIds.bettingGameTab));
            }
        }
        adapter.addFragment(new BettingRulesFragment(), getString(StringResourceIds.bettingRulesTab));

        // Keeps one page on each side of the current tab alive.
        binding.pager.setOffscreenPageLimit(1);
        binding.pager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.pager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These loads start on every onCreate, before onViewCreated builds the tabs.
        PredictionGameManager.instance.fetchBettingGames();
        AdlerManager.instance.loadStandings();
        AdlerManager.instance.loadTeam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TabLayoutPagerBinding.inflate(inflater, container, false);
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

        setupTabs();
    }
}
