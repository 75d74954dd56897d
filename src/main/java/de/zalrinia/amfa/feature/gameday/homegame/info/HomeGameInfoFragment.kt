/*
 * Shows the home-game info screen as a vertical list of cards that HomeGameInfoListViewModel
 * builds. When the view is created, the fragment starts loading the next game and the parking lot
 * states. Each loaded value makes the view model rebuild the card list, and the new list replaces
 * the adapter contents. A loaded game also starts a flyer lookup, and its result rebuilds the list
 * again. Card taps come back through the HomeGameInfoCallback methods, which open the matching
 * screen.
 */
package de.zalrinia.amfa.feature.gameday.homegame.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrinia.android.ui.recyclerview.UniformSpacingDecoration
import de.zalrinia.amfa.DimenIds
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.networking.events.CurrentHomeGameLoadedEvent
import de.zalrinia.amfa.common.networking.events.ParkingLotEvent
import de.zalrinia.amfa.common.ui.fragment.MessageFragment
import de.zalrinia.amfa.common.ui.view.adapter.GameInfoAdapter
import de.zalrinia.amfa.data.entity.Flyer
import de.zalrinia.amfa.databinding.RecyclerViewBinding
import de.zalrinia.amfa.feature.arena.map.ArenaMapFragment
import de.zalrinia.amfa.feature.gameday.homegame.flyer.FlyerFragment
import de.zalrinia.amfa.feature.gameday.homegame.info.item.ItemCounter
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingMapFragment
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig

class HomeGameInfoFragment : MessageFragment(
    StringResourceIds.homeGameInfoTitle,
    ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK)
), HomeGameInfoCallback {

    private val viewModelLazy by viewModels<HomeGameInfoListViewModel>()
    /**
     * Built on first access, which needs the fragment to be attached to a context. The same
     * adapter is then reused by every view the fragment creates.
     */
    private val adapterLazy = lazy { GameInfoAdapter(requireContext()) }
    private var _binding: RecyclerViewBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: RecyclerViewBinding
        get() = _binding!!

    private val adapter: GameInfoAdapter
        get() = adapterLazy.value

    private val viewModel: HomeGameInfoListViewModel
        get() = viewModelLazy

    /**
     * The observers are tied to the view lifecycle, so they go away with the view and are not
     * stacked again when the view is recreated.
     */
    private fun observeViewModel() {
        viewModel.observeInfoItems(viewLifecycleOwner) {
            setInfoItems(it)
        }
        // updateFlyer reads the game from the view model's LiveData. That value is already set
        // when this observer runs, so the flyer lookup is chained here instead of being started
        // next to updateGame.
        viewModel.observeGame(viewLifecycleOwner) {
            buildInfoItems()
            viewModel.updateFlyer()
        }
        viewModel.observeParkingLotStates(viewLifecycleOwner) {
            buildInfoItems()
        }
        viewModel.observeFlyer(viewLifecycleOwner) {
            buildInfoItems()
        }

        viewModel.updateGame()
        viewModel.updateParkingLotStates()
    }

    private fun setupRecyclerView() {
        val context = this.context ?: return
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(UniformSpacingDecoration(context, DimenIds.listSpacing))
        binding.recyclerView.adapter = adapter
    }

    /**
     * A null list empties the adapter. Every update replaces all rows and redraws them in full.
     */
    private fun setInfoItems(infoItems: List<ItemCounter>?) {
        adapter.clearItems()
        adapter.addAll(infoItems ?: emptyList())
        adapter.notifyDataSetChanged()
    }

    private fun buildInfoItems() {
        // The item factory needs a context, so no rebuild happens while the fragment is detached.
        val context = this.context ?: return

        viewModel.buildInfoItems(context, this)
    }

    override fun openTickets() {
        showFromDrawerItem(DrawerItem.TICKETS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to a destroyed view.
        _binding = null
    }

    /**
     * Reloads the next game when this event arrives. The game observer then rebuilds the list and
     * refreshes the flyer.
     */
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: CurrentHomeGameLoadedEvent) {
        viewModel.updateGame()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
        // Runs before any load has finished, so the first list holds only what the factory can
        // build from empty game and parking data.
        buildInfoItems()
    }

    override fun showFlyer(flyer: Flyer) {
        showFragment(FlyerFragment.newInstance(flyer))
    }

    override fun openParking() {
        showFragment(ParkingMapFragment())
    }

    override fun openArena() {
        showFragment(ArenaMapFragment())
    }

    /**
     * Reloads parking lot states, which rebuilds the list through the parking observer.
     */
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: ParkingLotEvent) {
        viewModel.updateParkingLotStates()
    }
}
