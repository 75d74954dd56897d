/*
 * Binds one product cell, showing its formatted price and loading its image, and reports taps
 * through the supplied action.
 */
package at.privatra.sdk.ui.features.bluebuy.product

import androidx.recyclerview.widget.RecyclerView
import at.privatra.sdk.bluetooth.BCVendingMachineProduct
import at.privatra.sdk.ui.business.models.Currency
import at.privatra.sdk.ui.databinding.BcuiCellProductBinding
import at.privatra.sdk.ui.presentation.extensions.formatAmount
import at.privatra.sdk.ui.presentation.extensions.loadInto
import com.bumptech.glide.Glide

class ProductCellViewHolder(private val binding: BcuiCellProductBinding, private val currency: Currency) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BCVendingMachineProduct, action: (BCVendingMachineProduct) -> Unit) {
        // The listener is replaced on every bind, so a recycled view reports the product it
        // currently shows.
        itemView.setOnClickListener { action(item) }

        // The amount is combined as amount × 100 + amountDecimal. For example, amount 2 and
        // amountDecimal 50 give 250 before formatting.
        binding.description.text = currency.formatAmount(item.amount * 100 + item.amountDecimal)
        Glide.get(binding.root.context).loadInto(item.imageUrl, binding.image)
    }
}
