package de.zalrinia.amfa.common.ui.view.viewholder

import de.zalrinia.amfa.DrawableIds
import de.zalrinia.amfa.common.networking.image.ImageRequest
import de.zalrinia.amfa.common.networking.service.AdlerUrls
import de.zalrinia.amfa.databinding.MediaCardBinding
import de.zalrinia.amfa.feature.gameday.homegame.info.item.GameDayFlyerItem

/**
 * Binds a gameday flyer item: its title, its thumbnail and its click action.
 *
 * When present, the thumbnail is loaded with [ImageRequest]; taps are forwarded to the item's
 * click lambda.
 */
class GameInfoViewHolder(
    private val binding: MediaCardBinding
) : BaseViewHolder<GameDayFlyerItem?>(binding.root) {

    override fun bind(item: GameDayFlyerItem?) {
        // The listener is reset on each bind so a recycled row calls the current item. A null item
        // makes the tap do nothing.
        binding.root.setOnClickListener {
            item?.onClick?.invoke()
        }

        binding.badgeText.text = item?.flyerTitle

        if (item?.thumbnailId != null) {
            val url = AdlerUrls.getImageUrl(item.thumbnailId.toInt())
            ImageRequest(context, binding.iconImage, url, DrawableIds.flyerPlaceholder).submit()
        } else {
            // Clears the previous thumbnail so a recycled row does not show another flyer.
            binding.iconImage.setImageResource(android.R.color.transparent)
        }
    }
}
