/*
 * Builds a four-page tabbed season screen (schedule, standings, statistics, scorers) under a red
 * toolbar with a back action, and can open it on any one of those pages. The base TabbedFragment
 * gets the pages from createPages and the first page from setStartPage. SeasonTab's constant order
 * is what maps a requested tab to a page index, so the enum and the put order must stay in step.
 */
package de.zalrinia.amfa.feature.team.season;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.manager.adler.game.GameManager;
import de.zalrinia.amfa.common.ui.fragment.TabbedFragment;
import de.zalrinia.amfa.feature.gameday.livecenter.games.GameScheduleFragment;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.amfa.feature.team.season.scorer.ScorerFragment;
import de.zalrinia.amfa.feature.team.season.standings.StandingsFragment;
import de.zalrinia.amfa.feature.team.season.statistics.TeamStatisticsFragment;

import java.util.LinkedHashMap;

public class SeasonTabsFragment extends TabbedFragment {

	public SeasonTabsFragment() {
		super(StringResourceIds.seasonTitle, new ToolbarConfig(ToolbarBackground.RED, NavigationAction.BACK));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned after super.onCreate, so any value the superclass sets during onCreate is
		// replaced for this screen.
		analyticsEnabled = false;
	}

	@Override
	protected LinkedHashMap<Fragment, String> createPages() {
		// LinkedHashMap keeps insertion order, so the puts below fix the tab order: 0 schedule, 1
		// standings, 2 statistics, 3 scorer. Each page fragment is a key, so every entry needs its
		// own instance, or a tab is lost.
		LinkedHashMap<Fragment, String> pages = new LinkedHashMap<>();
		pages.put(GameScheduleFragment.newInstance(), getString(StringResourceIds.scheduleTitle));
		pages.put(new StandingsFragment(), getString(StringResourceIds.standingsTitle));
		pages.put(new TeamStatisticsFragment(), getString(StringResourceIds.statisticsTitle));
		pages.put(new ScorerFragment(), getString(StringResourceIds.scorerTitle));
		return pages;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after the base view setup, so it repeats whenever the view is recreated, for
		// example on returning from the back stack.
		GameManager.INSTANCE.loadGames();
	}

	public static SeasonTabsFragment newInstance(SeasonTab tab) {
		SeasonTabsFragment seasonTabsFragment = new SeasonTabsFragment();
		// ordinal() becomes the page index. SeasonTab.STATISTICS has ordinal 2, which is the third
		// entry put in createPages. Reordering either the enum or the puts opens the wrong page.
		seasonTabsFragment.setStartPage(tab.ordinal());
		return seasonTabsFragment;
	}

	public enum SeasonTab {
		SCHEDULE, STANDINGS, STATISTICS, SCORER;
	}
}
