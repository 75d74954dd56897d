/*
 * Shows a list of ItemCounter entries as cards: a HomeGameInfoItem gets an info text card and a
 * GameDayFlyerItem gets a media card. getItemViewType picks a view type from the item's runtime
 * class. onCreateViewHolder inflates the matching binding for that view type and wraps it in a
 * holder. onBindViewHolder then passes the item at the position to that holder. Both methods
 * depend on the two constants in the companion, so a new item kind needs a branch in each.
 */
package de.zalrinia.amfa.common.ui.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import de.zalrinia.amfa.common.ui.view.viewholder.BaseViewHolder
import de.zalrinia.amfa.common.ui.view.viewholder.GameInfoViewHolder
import de.zalrinia.amfa.common.ui.view.viewholder.InfoTextViewHolder
import de.zalrinia.amfa.databinding.CardItemBinding5
import de.zalrinia.amfa.databinding.MediaCardBinding
import de.zalrinia.amfa.feature.gameday.homegame.info.item.GameDayFlyerItem
import de.zalrinia.amfa.feature.gameday.homegame.info.item.HomeGameInfoItem
import de.zalrinia.amfa.feature.gameday.homegame.info.item.ItemCounter

class GameInfoAdapter(context: Context) : BaseListAdapter<ItemCounter, BaseViewHolder<ItemCounter>>(context) {

    override fun getItemViewType(position: Int): Int {
        // ItemCounter is a Java interface that Kotlin classes may not extend if sealed, so the else
        // branch throws as an exhaustive when over a sealed type does. A new kind needs a view type
        // here and a branch in onCreateViewHolder.
        return when (items[position]) {
            is HomeGameInfoItem -> {
                VIEW_TYPE_INFO
            }
            is GameDayFlyerItem -> {
                VIEW_TYPE_MEDIA
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemCounter>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemCounter> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_MEDIA -> {
                MediaCardBinding.inflate(inflater, parent, false).run {
                    // Generics are erased at runtime, so this cast is not checked; it relies on
                    // getItemViewType sending only GameDayFlyerItem positions to this view type.
                    GameInfoViewHolder(this) as BaseViewHolder<ItemCounter>
                }
            }
            VIEW_TYPE_INFO -> {
                CardItemBinding5.inflate(LayoutInflater.from(parent.context), parent, false).run {
                    InfoTextViewHolder(this) as BaseViewHolder<ItemCounter>
                }
            }
            else -> {
                // Reached only if getItemViewType returns a view type that has no branch here.
                throw IllegalStateException("Unknown view type: $viewType")
            }
        }
    }

    companion object {
        /**
         * The values only need to differ; RecyclerView keeps a separate pool of recycled holders
         * for each view type.
         */
        private const val VIEW_TYPE_INFO = 0
        private const val VIEW_TYPE_MEDIA = 1
    }
}
