/*
 * Shows the news items for one game in a vertical list and opens a tapped item. onCreate reads the
 * server id and screen type from the arguments and creates the adapter, which onViewCreated then
 * attaches before the first load, so readArguments must run first. The game is the one with the
 * given server id, or else the live game on the live-center screen. While resumed, the fragment is
 * registered on the event bus, and match-day or live-center events reload the list for the game
 * they name, each only on its own screen type.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.news;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.News;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;

import java.util.List;
import java.util.Locale;

import base.BaseFragment;

import adapter.NewsAdapter;

import listener.NewsItemTouchListener;

import repository.NewsRepository;
import repository.GameRepository;

import event.LiveCenterEvent;
import event.MatchDayEvent;

import navigation.NewsIntentFactory;

import logging.Logger2;

import eventbus.EventBusHelper;

public class LiveCenterNewsFragment extends BaseFragment {
    private static final String TAG = "LiveCenterNewsFragment";

    @InjectView(R.id.list) protected RecyclerView recyclerView;

    /**
     * Picks which event type reloads the list and whether the live game is the fallback when no
     * server id was passed.
     */
    private LiveCenterFragment.MatchFragmentType matchFragmentType;
    private int gameServerId;
    private NewsAdapter adapter;

    public static LiveCenterNewsFragment newInstance(final int gameServerId, final LiveCenterFragment.MatchFragmentType matchFragmentType) {
        LiveCenterNewsFragment fragment = new LiveCenterNewsFragment();
        Bundle args = new Bundle();
        args.putSerializable("matchFragmentType", matchFragmentType);
        args.putInt("EXTRA_GAME_SERVER_ID", gameServerId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Replaces the whole list with the game's news: clearing first keeps items of a previous game
     * from staying, and notifyDataSetChanged redraws every row.
     */
    private void loadNews(Game game) {
        List<News> news = NewsRepository.getInstance().getNewsByGame(game);
        Logger2.debug(TAG, String.format(Locale.US, "Fetched %d news", news.size()));
        adapter.clear();
        adapter.addAll(news);
        adapter.notifyDataSetChanged();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            gameServerId = (Integer) arguments.getSerializable("EXTRA_GAME_SERVER_ID");
            matchFragmentType = (LiveCenterFragment.MatchFragmentType) arguments.getSerializable("matchFragmentType");
        }

        // Built in onCreate, which runs once per fragment instance, so the same adapter is reused
        // if the view is created again.
        adapter = new NewsAdapter(requireContext());
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new NewsItemTouchListener(requireContext(), this::onNewsClicked));


        // Example: server id 12 loads that game's news on any screen type; id 0 on the live-center
        // screen loads the live game if there is one, and on other screen types loads nothing
        // until an event arrives.
        if (gameServerId != 0) {
            loadNews(GameRepository.getInstance().getGameByServerId(gameServerId));
        } else if (matchFragmentType == LiveCenterFragment.MatchFragmentType.LIVE_CENTER) {
            Game game = GameRepository.getInstance().getLiveGame();
            if (game != null) {
                loadNews(game);
            }
        }
    }

    private void onNewsClicked(View view, int position) {
        // Taps count only while the list is idle, so a touch that drags or stops a scroll does not
        // open an item.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            News news = adapter.getItem(position);
            if (news != null) {
                launch(NewsIntentFactory.createIntent(news));
            }
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from resume to pause, so events posted while the fragment is
        // paused are not received.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    /**
     * Match-day events reload only on the match-day screen, using the server id the event carries.
     */
    public void onEvent(MatchDayEvent event) {
        if (matchFragmentType == LiveCenterFragment.MatchFragmentType.MATCH_DAY) {
            loadNews(GameRepository.getInstance().getGameByServerId(event.serverId));
        }
    }


    /**
     * Live-center events reload the same way, but only on the live-center screen.
     */
    public void onEvent(LiveCenterEvent event) {
        if (matchFragmentType == LiveCenterFragment.MatchFragmentType.LIVE_CENTER) {
            loadNews(GameRepository.getInstance().getGameByServerId(event.serverId));
        }
    }
}
