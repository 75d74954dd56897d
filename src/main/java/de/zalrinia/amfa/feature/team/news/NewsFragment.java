/*
 * Shows stored news in a swipe-to-refresh list: stored items appear when the view is created, and
 * each resume or pull asks NewsManager for fresh news. A NewsLoadedEvent stops the spinner and
 * reloads from NewsDao, while a NetworkErrorEvent only stops the spinner.
 */
package de.zalrinia.amfa.feature.team.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.NewsLoadedEvent;
import de.zalrinia.amfa.common.networking.events.NetworkErrorEvent;
import de.zalrinia.amfa.common.networking.manager.adler.news.NewsManager;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.ui.view.adapter.NewsAdapter;
import de.zalrinia.amfa.data.dao.NewsDao;
import de.zalrinia.amfa.data.entity.News;
import de.zalrinia.amfa.databinding.SwipeRefreshRecyclerBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

import java.util.List;

public class NewsFragment extends MessageFragment {

    private SwipeRefreshRecyclerBinding binding;
    private NewsAdapter adapter;
    /**
     * Each fragment instance has its own NewsManager, used for every refresh.
     */
    private final NewsManager newsManager = new NewsManager();

    public NewsFragment() {
        super(StringResourceIds.newsTabTitle,
                new ToolbarConfig(
                        ToolbarBackground.RED,
                        NavigationAction.BACK
                )
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SwipeRefreshRecyclerBinding.inflate(inflater, container, false);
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
        // setupList must come first, because loadNews writes into the adapter it creates.
        setupList();
        // Stored news appears at once, before the network refresh started in onResume completes.
        loadNews();
    }

    private void setupList() {
        adapter = new NewsAdapter(getActivity());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
        // Pulling only starts a network load; the onEvent handlers stop the spinner.
        binding.refreshLayout.setOnRefreshListener(this::refreshNews);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a network load, including the first one after the view is created.
        refreshNews();
    }

    private void refreshNews() {
        newsManager.loadNews();
    }

    private void loadNews() {
        // Rows are ordered by the sortIndex column, with the flag true passed on to findAllOrdered
        // as given.
        List<News> news = NewsDao.getInstance().findAllOrdered("sortIndex", true);
        // A null or empty result keeps the rows already shown instead of clearing the list.
        if (news != null && !news.isEmpty()) {
            adapter.clearItems();
            adapter.addAll(news);
            adapter.notifyDataSetChanged();
        }
    }

    public void onEvent(NewsLoadedEvent event) {
        // The spinner is stopped before the list is reloaded from the DAO.
        binding.refreshLayout.setRefreshing(false);
        loadNews();
    }

    public void onEvent(NetworkErrorEvent event) {
        // On a network error only the spinner stops; the rows already shown remain.
        binding.refreshLayout.setRefreshing(false);
    }
}
