/*
 * Shows parking lot items as text rows and reports a tap on a row through the optional callback,
 * passing the item's parkingLot, which may be null.
 */
package de.zalrinia.amfa.common.ui.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import de.zalrinia.amfa.common.ui.view.viewholder.ParkingLotViewHolder
import de.zalrinia.amfa.databinding.FrameTextBinding
import de.zalrinia.amfa.feature.arena.logic.ParkingLotItem
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingLot

class ParkingAdapter(context: Context, private val onParkingClick: ((ParkingLot?) -> Unit)?) : BaseListAdapter<ParkingLotItem, ParkingLotViewHolder>(context) {

    override fun onBindViewHolder(holder: ParkingLotViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is set again on every bind, so a recycled row reports the lot of its
        // current item; a null callback makes taps do nothing.
        holder.itemView.setOnClickListener { onParkingClick?.invoke(item.parkingLot) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParkingLotViewHolder {
        val binding = FrameTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParkingLotViewHolder(binding)
    }
}
