/*
 * Shows a team's scorer list with sticky headers and swipe-to-refresh. onViewCreated wires the
 * list and refresh listener, then fills the list from the latest stored statistics. A swipe asks
 * AdlerManager to load statistics, and onEvent stops the spinner and reloads the list by the
 * event's server id. The binding is valid only between onCreateView and onDestroyView.
 */
package de.zalrinia.amfa.feature.team.season.scorer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.networking.events.StatisticsEvent
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager
import de.zalrinia.amfa.common.ui.fragment.MessageFragment
import de.zalrinia.amfa.common.ui.view.adapter.ListAdapter
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.comparator.PlayerComparator
import de.zalrinia.amfa.data.entity.TeamStatistics
import de.zalrinia.amfa.databinding.RecyclerRefreshBinding
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig

class ScorerFragment : MessageFragment(
    StringResourceIds.scorerTitle,
    ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK)
) {

    private var _binding: RecyclerRefreshBinding? = null
    /**
     * Non-null view of the binding; throws NullPointerException if used before onCreateView or
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    private val statisticsService = ServiceProvider.getTeamStatisticsService()
    
    /**
     * Created in setupList, so showStatistics must not run before it.
     */
    private lateinit var scorerListAdapter: ListAdapter

    private fun setupRefreshListener() {
        binding.refreshLayout.setOnRefreshListener {
            refreshFromSwipe()
        }
    }

    private fun refreshFromSwipe() {
        updateTeamStatistics()
    }

    private fun showStatistics(statistics: TeamStatistics?) {
        // A null result leaves the current list untouched, for example when no statistics are
        // stored yet.
        if (statistics != null) {
            scorerListAdapter.clearItems()
            // Clearing and then adding replaces all rows rather than merging them;
            // PlayerComparator decides the order.
            scorerListAdapter.addAll(statistics.scorers.sortedWith(PlayerComparator()))
            scorerListAdapter.notifyDataSetChanged()
        }
    }

    private fun updateTeamStatistics() {
        AdlerManager.instance.loadTeamStatistics()
    }

    fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        scorerListAdapter = ListAdapter(context)

        binding.recyclerView.addItemDecoration(StickyRecyclerHeadersDecoration(scorerListAdapter))
        binding.recyclerView.adapter = scorerListAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this._binding = RecyclerRefreshBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no view references once the view is gone.
        this._binding = null
    }

    fun onEvent(event: StatisticsEvent) {
        // Stops the refresh spinner whether or not statistics are found for the event's id.
        binding.refreshLayout.isRefreshing = false
        showStatistics(statisticsService.findByServerId(event.value))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupList()
        setupRefreshListener()

        // Shows stored data at once, without starting a network load here.
        showStatistics(statisticsService.findLatest())
    }
}
