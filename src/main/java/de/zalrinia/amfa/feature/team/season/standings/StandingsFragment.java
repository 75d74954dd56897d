/*
 * Shows the stored standings in a vertical RecyclerView with sticky headers. The list is read
 * again from the local database whenever the screen resumes or a StandingsEvent arrives. onResume
 * first shows whatever is cached, then asks AdlerManager to load standings. A StandingsFailed
 * event only shows a long toast.
 */
package de.zalrinia.amfa.feature.team.season.standings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.StandingsEvent;
import de.zalrinia.amfa.common.networking.events.StandingsFailed;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.databinding.RecyclerListBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.amfa.feature.team.season.standings.ui.StandingsAdapter;

import java.util.List;

public class StandingsFragment extends MessageFragment {
	public StandingsFragment() {
		super(StringResourceIds.standingsTitle, new ToolbarConfig(ToolbarBackground.RED, NavigationAction.BACK));
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The binding is kept until onDestroyView sets it to null, so the fragment does not hold
		// the view tree after its view is gone.
		binding = RecyclerListBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	private StandingsAdapter adapter;
	private RecyclerListBinding binding;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupRecyclerView();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	/**
	 * Reads the competition and its scores synchronously on the calling thread. Nothing changes if
	 * the adapter is not set up yet or no competition is stored. With an empty score list the
	 * adapter also keeps its previous rows instead of being cleared.
	 */
	private void refreshStandings() {
		Log.i(getClass().getSimpleName(), "fetchStandings");
		StandingsRepository source = new StandingsRepository();
		StandingsCompetition competition = source.getCompetition();
		if (adapter != null && competition != null) {
			List<StandingsScore> scoreList = source.getScores(competition);

			if (!scoreList.isEmpty()) {
				adapter.setCompetition(competition);
				adapter.setScores(scoreList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void setupRecyclerView() {
		RecyclerView recyclerView = binding.recyclerView;

		adapter = new StandingsAdapter();

		recyclerView.setAdapter(adapter);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The decoration gets the same adapter instance, which has to supply the header views and
		// header ids that the decoration draws.
		recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cached rows are shown at once. Anything loadStandings fetches reaches the list only
		// through a StandingsEvent that calls this method again.
		refreshStandings();
		AdlerManager.instance.loadStandings();
	}

	public void onEvent(StandingsEvent event) {
		refreshStandings();
	}

	/**
	 * This only reports the failure; the list keeps its current rows.
	 */
	public void onEvent(StandingsFailed event) {
		Toast.makeText(getContext(), StringResourceIds.loadingError, Toast.LENGTH_LONG).show();
	}

}
