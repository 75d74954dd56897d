/*
 * Fills a card's divider color, three text rows and an optional title from one info item; a null
 * item leaves the divider transparent, the texts empty and the title hidden.
 */
package de.zalrinia.amfa.common.ui.view.viewholder

import android.view.View
import de.zalrinia.amfa.databinding.CardItemBinding5
import de.zalrinia.amfa.feature.gameday.homegame.info.item.HomeGameInfoItem

/**
 * Binds [HomeGameInfoItem] rows to [CardItemBinding5] and forwards clicks to the item's action.
 */
class InfoTextViewHolder(
    private val binding: CardItemBinding5
) : BaseViewHolder<HomeGameInfoItem?>(binding.root) {

    override fun bind(item: HomeGameInfoItem?) {
        binding.root.setOnClickListener {
            item?.onClick?.invoke()
        }

        binding.divider.setBackgroundResource(item?.colorResId ?: android.R.color.transparent)

        // The item's iconResId is resolved as a string resource here, not as a drawable.
        binding.subtitleText.text = item?.iconResId?.let { context.getString(it) }

        binding.actionText.text = item?.let { context.getString(it.titleRes) }
        binding.detailText.text = item?.subtitle

        // Without a content description the title collapses with GONE and its text is cleared, so
        // a reused holder shows nothing stale.
        if (item?.contentDescription != null) {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = item.contentDescription
        } else {
            binding.titleText.visibility = View.GONE
            binding.titleText.text = null
        }
    }
}
