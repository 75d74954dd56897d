/*
 * Feeds the product list into product cells of one fixed height, passing each cell the shared
 * currency and tap action.
 */
package at.privatra.sdk.ui.features.bluebuy.product

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.privatra.sdk.bluetooth.BCVendingMachineProduct
import at.privatra.sdk.ui.business.models.Currency
import at.privatra.sdk.ui.databinding.BcuiCellProductBinding

class ProductsAdapter(
    private var items: List<BCVendingMachineProduct>,
    private val currency: Currency,
    private val itemHeight: Int,
    private val action: (BCVendingMachineProduct) -> Unit
) :
    RecyclerView.Adapter<ProductCellViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCellViewHolder {
        // Each new cell gets the precomputed height, so all rows are equal regardless of content.
        val binding = BcuiCellProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // apply the computed cell height
        binding.root.layoutParams.height = itemHeight

        return ProductCellViewHolder(binding, currency)
    }

    override fun onBindViewHolder(holder: ProductCellViewHolder, position: Int) {
        holder.bind(items[position], action)
    }

    /**
     * Swaps in a new list and redraws every cell, since no per-item change information is given.
     */
    fun update(items: List<BCVendingMachineProduct>) {
        this.items = items
        this.notifyDataSetChanged()
    }
}
