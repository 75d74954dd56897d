package de.zalrinia.amfa.common.ui.view.viewholder.ticket

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.common.ui.fragment.BaseFragment

/**
 * Shared base class for ticket-related RecyclerView view holders.
 *
 * It stores the current domain model, provides a common fragment-opening helper for navigation and
 * leaves the actual row rendering to subclasses through [bindData].
 */
abstract class BaseTicketViewHolder<T : Any>(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Reading this before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var data: T

    fun bind(data: T) {
        // Stored before bindData so subclasses can already read it there.
        this.data = data
        bindData(data)
    }

    /**
     * The item view's context must be a MainActivity, or the cast throws.
     */
    protected fun openFragment(fragment: BaseFragment) {
        (itemView.context as MainActivity).showFragment(fragment, true, true, false)
    }

    protected abstract fun bindData(data: T)
}
