/*
 * Builds a RecyclerView of players with sticky section headers from a PlayerAdapter and fills it
 * from the player service using the type read from its arguments. The list fills once when the
 * view is created and again each time the owner calls refreshPlayers.
 */
package de.zalrinia.amfa.feature.team;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.ui.view.adapter.PlayerAdapter;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.databinding.XRecyclerViewBinding;

import java.util.List;

/**
 * A single player list. The type argument is passed to getPlayerService().loadSortedByPosition to
 * choose which players are shown.
 */
public class TeamListFragment extends MessageFragment {

    private XRecyclerViewBinding binding;

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int type;
    private PlayerAdapter adapter;

    public static TeamListFragment newInstance(int teamType) {
        TeamListFragment fragment = new TeamListFragment();
        Bundle args = new Bundle();
        // The key must match the getInt in onCreate; fragment arguments are restored when the
        // system recreates the fragment, so type survives that.
        args.putInt("type", teamType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the inherited analyticsEnabled flag for this embedded list.
        analyticsEnabled = false;
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = XRecyclerViewBinding.inflate(inflater, container, false);
        // The adapter is built here, before onViewCreated calls refreshPlayers, so that first
        // refresh finds it non-null.
        setupRecycler();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshPlayers();
    }

    private void setupRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PlayerAdapter(getContext());
        // The header decoration reads from the same adapter, so headers and rows always describe
        // the same list.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setAdapter(adapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshPlayers() {
        // Before onCreateView has built the adapter, a refresh from the parent does nothing.
        if (adapter == null) return;
        List<Player> players = ServiceProvider.getPlayerService().loadSortedByPosition(type);
        // The whole list is replaced, which is why a full notifyDataSetChanged follows instead of
        // item-level updates.
        adapter.clearItems();
        adapter.addAll(players);
        adapter.notifyDataSetChanged();
    }
}
