package de.zalrinia.amfa.common.ui.view.viewholder

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import de.zalrinia.amfa.ColorIds
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.databinding.FrameTextBinding
import de.zalrinia.amfa.feature.arena.logic.ParkingLotItem

/**
 * RecyclerView item that presents the status of a single parking lot.
 *
 * The holder shows the parking lot's label and occupation text, or a fallback text when the item
 * has no parking lot. The background is tinted with the color of the current occupation.
 */
class ParkingLotViewHolder(
    private val binding: FrameTextBinding
) : BaseViewHolder<ParkingLotItem?>(binding.root) {

    override fun bind(item: ParkingLotItem?) {
        // Label and title switch visibility together, and the label is cleared so a recycled row
        // keeps no stale text.
        if (item?.parkingLot != null) {
            binding.rightSubtitle.text = item.parkingLot.label
            binding.rightSubtitle.visibility = View.VISIBLE
            binding.leftText.visibility = View.GONE
        } else {
            binding.rightSubtitle.text = null
            binding.rightSubtitle.visibility = View.GONE
            binding.leftText.visibility = View.VISIBLE
        }

        // A parking lot without occupation state gets an empty subtitle. Only a missing parking
        // lot shows the no-data text.
        binding.leftSubtitle.text = if (item?.parkingLot != null) {
            item.parkingLotState?.occupation?.labelRes?.let { context.getString(it) } ?: ""
        } else {
            context.getString(StringResourceIds.parkingLotNoData)
        }

        // Without an occupation the default color is used, so every row is tinted.
        val color = item?.parkingLotState?.occupation?.colorRes ?: ColorIds.parkingOccupationDefault
        binding.frameLayout.background.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
    }
}
