/*
 * Shows the team screen: a collapsing app bar with a team image above two tabbed player lists. On
 * resume it asks AdlerManager to load the team; when a TeamEvent reaches onEvent, refreshTeam puts
 * the first stored team's photo into the header and tells both tabs to reload their players. The
 * app bar's state decides whether the toolbar title shows, and every non-idle state change asks
 * MainActivity to redo its toolbar. binding exists only between onCreateView and onDestroyView, so
 * anything reading it must run while the view is alive.
 */
package de.zalrinia.amfa.feature.team;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.TeamEvent;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.ui.fragment.TitleResProvider;
import de.zalrinia.amfa.common.ui.view.StatefulAppBarLayout;
import de.zalrinia.amfa.common.ui.view.adapter.FragmentTabAdapter;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.Team;
import de.zalrinia.amfa.databinding.CollapsingToolbarBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

import java.util.List;

public class TeamFragment extends MessageFragment {

    /**
     * Stays null when the hosting activity does not implement TitleResProvider, and is then handed
     * to bindMinimumHeight as null.
     */
    private TitleResProvider callbacks;

    private CollapsingToolbarBinding binding;
    /**
     * Both tabs are created in setupTabs, and refreshTeam relies on that having run before it is
     * called.
     */
    private TeamListFragment firstTab;
    private TeamListFragment secondTab;

    public TeamFragment() {
        super(
                StringResourceIds.teamTitle,
                new ToolbarConfig(
                        ToolbarBackground.TRANSPARENT,
                        NavigationAction.BACK
                )
        );
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() instanceof TitleResProvider) {
            callbacks = (TitleResProvider) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CollapsingToolbarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view hierarchy; isTitleVisible and refreshTeam read
        // binding and so need a live view.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs();
    }

    private void setupTabs() {
        ViewUtils.bindMinimumHeight(binding.appBar, binding.collapsingToolbar, callbacks);

        binding.appBar.setOnStateChangedListener(this::onAppBarStateChanged);

        // The child fragment manager ties the tab fragments' lifecycle to this fragment.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager());
        // The values 0 and 2 are passed unchanged to loadSortedByPosition(type) inside TeamListFragment.
        firstTab = TeamListFragment.newInstance(0);
        secondTab = TeamListFragment.newInstance(2);

        adapter.addFragment(firstTab, getString(StringResourceIds.firstTeamTabTitle));
        adapter.addFragment(secondTab, getString(StringResourceIds.secondTeamTabTitle));

        binding.pager.setAdapter(adapter);
        // The tab strip takes its titles from the adapter in addFragment order, so the first tab
        // title belongs to type 0 and the second to type 2.
        binding.tabLayout.setupWithViewPager(binding.pager);
    }

    private void onAppBarStateChanged(StatefulAppBarLayout.AppBarState state) {
        // IDLE is ignored; any other state makes MainActivity update its toolbar for this
        // fragment.
        if (state == StatefulAppBarLayout.AppBarState.IDLE) return;
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateToolbarForFragment();
        }
    }

    @Override
    public boolean isTitleVisible() {
        // True only in the COLLAPSED state; every other state, IDLE included, hides the title.
        return binding.appBar.getState() == StatefulAppBarLayout.AppBarState.COLLAPSED;
    }

    private void refreshTeam() {
        List<Team> team = ServiceProvider.getTeamService().findAll();
        // With no stored team the header image is left unchanged, but both tabs are still
        // refreshed below.
        if (!team.isEmpty()) {
            // Only the first stored team is used for the header photo.
            Team data = team.get(0);
            String teamLogo = AdlerUrls.getImageUrl(data.getTeamFoto());
            // Without a context the image request is skipped while the player lists still refresh.
            if (getContext() != null)
                new ImageRequest(getContext(), binding.imageView, teamLogo, DrawableIds.teamImagePlaceholder).submit();
        }

        firstTab.refreshPlayers();
        secondTab.refreshPlayers();
    }

    public void onEvent(TeamEvent event) {
        refreshTeam();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a team load; the screen itself changes only in refreshTeam, which
        // runs from onEvent.
        AdlerManager.instance.loadTeam();
    }
}
