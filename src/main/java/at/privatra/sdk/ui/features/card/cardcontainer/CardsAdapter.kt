/*
 * Shows one card fragment per card string in a ViewPager2, tagging each with a counter id that
 * setItems keeps for unchanged values, so fragment state follows the card, not its position.
 */
package at.privatra.sdk.ui.features.card.cardcontainer

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import at.privatra.sdk.ui.features.card.cardcell.CardCellFragment

internal class CardsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val items: MutableList<PagerItem> = mutableListOf()
    private var nextItemId = 0

    override fun containsItem(itemId: Long): Boolean {
        return items.any { it.id.toLong() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        return CardCellFragment.createInstance(items[position].value)
    }

    override fun getItemCount(): Int =
        items.size

    override fun getItemId(position: Int): Long =
        items[position].id.toLong()

    fun setItems(newItems: List<String>) {

        // Existing values keep their id; new ones take the next counter value, e.g. after ids 0
        // and 1, id 2.
        val updatedItems = newItems.map { value ->
            items.firstOrNull { it.value == value } ?: PagerItem(nextItemId++, value)
        }

        // Diff against the old list first, then swap it, so the dispatched updates see the new
        // items.
        DiffUtil.calculateDiff(PagerDiffUtil(items, updatedItems))
            .also {
                items.clear()
                items.addAll(updatedItems)
            }.dispatchUpdatesTo(this)
    }

}
