/*
 * Binds a button row that opens the ticket shop, with the bound Boolean deciding whether the label
 * badge appears.
 */
package de.zalrinia.amfa.common.ui.view.viewholder.ticket

import android.view.View
import de.zalrinia.amfa.databinding.ButtonRowBinding2
import de.zalrinia.amfa.feature.couponcenter.ticket.TicketShopFragment

class CouponViewHolder(
    private val binding: ButtonRowBinding2
) : BaseTicketViewHolder<Boolean>(binding.root) {

    fun bindClickListener() {
        binding.button.setOnClickListener { openFragment(TicketShopFragment()) }
    }

    fun setBadgeVisible(visible: Boolean) {
        binding.label.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Every bind re-attaches the shop listener, then shows the label only when a voucher code
     * exists; false hides it with GONE.
     */
    protected fun updateState(hasVoucherCode: Boolean) {
        bindClickListener()
        setBadgeVisible(hasVoucherCode)
    }

    override fun bindData(data: Boolean) {
        updateState(data)
    }
}
