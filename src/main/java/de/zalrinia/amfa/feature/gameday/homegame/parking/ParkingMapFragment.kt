/*
 * Shows the parking lots on a Google map in a MapView and in parkingView, colouring each lot by
 * its occupation state. Lifecycle calls are forwarded to the MapView. The map arrives
 * asynchronously and the states come through the view model, in either order, so
 * setParkingLotStates skips drawing until onMapReady has stored the map, and onMapReady then
 * redraws with the states already held. Taps on parkingView, polygons and markers all open the
 * sheet for the tapped lot.
 */
package de.zalrinia.amfa.feature.gameday.homegame.parking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import de.zalrinia.amfa.R
import de.zalrinia.amfa.common.networking.events.ParkingErrorEvent
import de.zalrinia.amfa.common.networking.events.ParkingLotEvent
import de.zalrinia.amfa.common.ui.fragment.MessageFragment
import de.zalrinia.amfa.data.entity.ParkingLotState
import de.zalrinia.amfa.databinding.ParkingMapBinding
import de.zalrinia.amfa.feature.arena.logic.showSheet
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig

class ParkingMapFragment :
    MessageFragment(R.string.title_home_game_parking, ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK)),
    OnMapReadyCallback {

    private var googleMap: GoogleMap? = null

    private var _binding: ParkingMapBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding: ParkingMapBinding
        get() {
            return _binding!!
        }

    private val viewModel by viewModels<ParkingViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ParkingMapBinding.inflate(inflater, container, false)
        // MapView must receive the fragment's lifecycle calls itself, starting with onCreate and
        // the saved state, before getMapAsync is used.
        binding.mapView.onCreate(savedInstanceState)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before _binding is cleared, because the getter would throw afterwards.
        binding.mapView.onDestroy()
        _binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        _binding?.mapView?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mapView.getMapAsync(this)
        binding.parkingView.onItemClicked = { lot -> openMapsForLot(lot) }
        observeViewModel()
    }

    private fun openMapsForLot(lot: ParkingLot?) {
        context?.showSheet(lot)
    }

    private fun observeViewModel() {
        // Scoped to viewLifecycleOwner so the observation ends with the view, and registered
        // before the two requests below.
        viewModel.observeParkingLotStates(viewLifecycleOwner, ::setParkingLotStates)
        viewModel.updateParkingLotStates()
        viewModel.refreshParkingLots()
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        setupMap()
        // States delivered before the map existed were applied only to parkingView, so the map is
        // drawn now from the view model's current states.
        setParkingLotStates(viewModel.getCurrentParkingLotStates())
    }

    private fun setupMap() {
        val context = context ?: return
        val map = googleMap ?: return
        val styleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style)
        map.setMapStyle(styleOptions)
        map.setLatLngBoundsForCameraTarget(cameraBounds)
        map.setMinZoomPreference(14.0f)
        map.setMaxZoomPreference(20.0f)
        // Tags that are not a ParkingLot become null through the safe cast.
        map.setOnPolygonClickListener { polygon ->
            openMapsForLot(polygon.tag as? ParkingLot)
        }
        map.setOnMarkerClickListener { marker ->
            openMapsForLot(marker.tag as? ParkingLot)
            // Returning true consumes the click, so the map skips its default marker behaviour.
            true
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(cameraBounds, 0))
    }

    private fun setParkingLotStates(parkingLotStates: List<ParkingLotState>?) {
        // The list view is updated first, so it stays current even when the map is not ready or
        // the context is gone.
        binding.parkingView.parkingLotStates = parkingLotStates
        val context = context ?: return
        val map = googleMap ?: return
        // Clearing removes every earlier shape and marker, so repeated state updates redraw the
        // map instead of stacking shapes.
        map.clear()

        map.addPolygon(
            parkingLot = null,
            plan = ParkingLot.arenaOutline,
            color = ContextCompat.getColor(context, R.color.arena_outline)
        )

        ParkingLot.namedPoints.forEach { (label, position) ->
            map.addLabelMarker(
                context = context,
                parkingLot = null,
                label = label,
                position = position
            )
        }

        enumValues<ParkingLot>().forEach { lot ->
            val occupation = parkingLotStates?.find { it.parkingLot == lot }?.occupation
            val fillColor = ContextCompat.getColor(context, occupation?.colorRes ?: R.color.parking_lot_default)

            lot.areaPolygons.forEach { points ->
                map.addPolygon(lot, points, fillColor)
            }

            lot.markerPositions.forEach { position ->
                map.addLabelMarker(
                    context = context,
                    parkingLot = lot,
                    label = lot.label,
                    position = position
                )
            }

            // Only the VIP lot gets the extra entrance icon, placed at the companion's vipEntrance
            // point.
            if (lot == ParkingLot.P_VIP) {
                map.addIconMarker(
                    context = context,
                    parkingLot = lot,
                    iconRes = R.drawable.ic_vip_entrance,
                    sizeRes = R.dimen.map_icon_size,
                    position = ParkingLot.vipEntrance
                )
            }
        }
    }

    companion object {
        private val boundsSouthWest = LatLng(49.460241, 8.511761)
        private val boundsNorthEast = LatLng(49.470448, 8.525865)
        private val cameraBounds = LatLngBounds(boundsSouthWest, boundsNorthEast)
    }

    /**
     * Both a lot update and an error event only ask the view model to update the states; neither
     * one calls refreshParkingLots again.
     */
    fun onEvent(event: ParkingLotEvent) {
        viewModel.updateParkingLotStates()
    }

    fun onEvent(event: ParkingErrorEvent) {
        viewModel.updateParkingLotStates()
    }
}
