/*
 * Shows a list of parking lots that expands and collapses: a tappable header toggles a horizontal
 * RecyclerView. The list is rebuilt from parkingLotStates whenever that property is set. A lot
 * click passes through ParkingAdapter to onItemClicked, which is read at click time and so can be
 * set after construction.
 */
package de.zalrinia.amfa.feature.gameday.homegame.parking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager

import de.zalrinia.amfa.common.ui.view.adapter.ParkingAdapter
import de.zalrinia.amfa.data.entity.ParkingLotState
import de.zalrinia.amfa.databinding.RecyclerListBinding3
import de.zalrinia.amfa.feature.arena.logic.ParkingLotItem

class ParkingView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    private var viewBinding: RecyclerListBinding3? = null

    /**
     * Throws if used before init has inflated the binding; init runs before any outside code can
     * reach the view.
     */
    private val binding: RecyclerListBinding3
        get() = viewBinding!!

    /**
     * Created on first use in initViews, after the binding exists.
     */
    private val parkingAdapter: ParkingAdapter by lazy {
        ParkingAdapter(context) { parkingLot -> onItemClicked?.invoke(parkingLot) }
    }

    var onItemClicked: ((ParkingLot?) -> Unit)? = null

    var parkingLotStates: List<ParkingLotState>? = null
        set(value) {
            field = value
            updateAdapter()
        }

    var expanded: Boolean = false
        set(value) {
            // The view is only touched when the value changes, so setting the current value again
            // does nothing.
            if (field != value) {
                field = value
                binding.recyclerView.visibility = if (value) View.VISIBLE else View.GONE
            }
        }

    init {
        val inflater = LayoutInflater.from(this.context)
        viewBinding = RecyclerListBinding3.inflate(inflater, this, true)

        initViews()
        updateAdapter()
    }

    private fun initViews() {
        binding.contentLayout.setOnClickListener { onToggleClicked() }

        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = parkingAdapter
    }

    private fun onToggleClicked() {
        expanded = !expanded
    }

    /**
     * The list is rebuilt in full: first an entry with no lot and no state, then one entry for
     * every ParkingLot value, paired with the first state for that lot or with null if none
     * matches.
     */
    private fun updateAdapter() {
        parkingAdapter.clearItems()
        parkingAdapter.addItem(ParkingLotItem(null, null))
        parkingAdapter.addAll(ParkingLot.values().map {
            ParkingLotItem(it, parkingLotStates?.firstOrNull { state -> state?.parkingLot == it })
        })
        parkingAdapter.notifyDataSetChanged()
    }

}
