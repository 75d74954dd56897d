/*
 * Shows the news linked to one game in a list and opens a news detail screen when an item is
 * tapped. The arguments pick the game: a non-zero server id loads that game's news once the view
 * exists, and otherwise LIVE_CENTER mode uses the current game. While the fragment is resumed,
 * CurrentGameLoadedEvent reloads the news in LIVE_CENTER mode and GameByIdLoadedEvent does so in
 * MATCH_DAY mode, each looking the game up by the id the event carries. The adapter is created in
 * onCreate and outlives view recreation, so readArguments must run before setupRecyclerView.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.common.listener.ItemClickTouchListener;
import de.zalrinia.amfa.common.networking.events.CurrentGameLoadedEvent;
import de.zalrinia.amfa.common.networking.events.GameByIdLoadedEvent;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.ui.view.adapter.NewsAdapter;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.dao.GameDao;
import de.zalrinia.amfa.data.dao.NewsGameRelationDao;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.News;
import de.zalrinia.amfa.databinding.XRecyclerViewBinding;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;
import de.zalrinia.amfa.feature.team.news.NewsDetailFragment;
import de.zalrinia.xrandroid.logger.Logger;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * Shows the news linked to a game.
 */
public class NewsFragment extends BaseFragment {

    private static final String TAG = NewsFragment.class.getSimpleName();
    /**
     * 0 means no game id was passed.
     */
    private int serverId;
    private LiveCenterFragment.MatchFragmentType gameType;
    private NewsAdapter adapter;
    private XRecyclerViewBinding binding;

    public static NewsFragment newInstance(int serverId, LiveCenterFragment.MatchFragmentType matchFragmentType) {
        NewsFragment newsFragment = new NewsFragment();

        Bundle args = new Bundle();
        args.putSerializable("matchFragmentType", matchFragmentType);
        args.putInt("EXTRA_GAME_SERVER_ID", serverId);
        newsFragment.setArguments(args);

        return newsFragment;
    }

    private void loadNews(Game game) {
        // Replaces the whole list with the news related to the given game; the log line reports
        // how many were found.
        List<News> news = NewsGameRelationDao.getInstance().findNewsByGame(game);
        Logger.info(TAG, String.format(Locale.US, "Fetched %d news", news.size()));
        adapter.clearItems();
        adapter.addAll(news);
        adapter.notifyDataSetChanged();
    }

    private void readArguments(){
        Bundle args = getArguments();
        if (args != null) {
            Serializable serializableGameId = args.getSerializable("EXTRA_GAME_SERVER_ID");
            // Stored with putInt and read back as a Serializable that unboxes to int; a missing
            // key gives 0, the no-game value.
            serverId = serializableGameId != null ? (int) serializableGameId : 0;
            // A missing key leaves gameType null; then neither event handler reacts, and without
            // an id nothing is loaded.
            gameType = (LiveCenterFragment.MatchFragmentType) args.getSerializable("matchFragmentType");
        }

        // Created even without arguments, so setupRecyclerView always has an adapter to attach.
        adapter = new NewsAdapter(requireContext());
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnItemTouchListener(new ItemClickTouchListener(requireContext(), this::onNewsItemTouched));

        // A given id takes precedence over the live-center lookup; in LIVE_CENTER mode without a
        // current game the list stays empty until an event arrives.
        if (serverId != 0) {
            loadNews(GameDao.getInstance().findByServerId(serverId));
        } else if (gameType == LiveCenterFragment.MatchFragmentType.LIVE_CENTER) {
            Game game = GameDao.getInstance().findCurrentGame();
            if (game != null) {
                loadNews(game);
            }
        }
    }

    private void onNewsItemTouched(View view, int position) {
        // Taps during a drag or fling are ignored, so scrolling does not open an article.
        if (binding.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            News item = adapter.getItem(position);
            if (item != null) {
                showFragment(NewsDetailFragment.newInstanceFor(item));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the inherited analytics flag before the arguments are read.
        analyticsEnabled = false;
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = XRecyclerViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropped with the view hierarchy, so nothing may touch binding until onCreateView runs
        // again.
        binding = null;
    }

    public void onEvent(CurrentGameLoadedEvent event) {
        if (gameType == LiveCenterFragment.MatchFragmentType.LIVE_CENTER) {
            // The event's value is used as the game's server id for the lookup.
            loadNews(GameDao.getInstance().findByServerId(event.value));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Events that arrive while the fragment is paused are not received, and resuming does not
        // reload the news.
        EventBusHelper.register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    public void onEvent(GameByIdLoadedEvent event) {
        if (gameType == LiveCenterFragment.MatchFragmentType.MATCH_DAY) {
            // Only MATCH_DAY instances react, using the game id carried by the event.
            loadNews(GameDao.getInstance().findByServerId(event.gameId));
        }
    }
}
