/*
 * Supplies chooser items to a RecyclerView. It inflates one cell binding per holder and binds each
 * row with a shared callback, which receives the tapped row's adapter position rather than the
 * item itself.
 */
package at.privatra.sdk.ui.features.genericchooser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.privatra.sdk.ui.business.models.GenericChooserModel
import at.privatra.sdk.ui.databinding.BcuiCellGenericChooserBinding

internal class GenericChooserAdapter(
    private var items: List<GenericChooserModel>,
    private val action: (position: Int) -> Unit
) : RecyclerView.Adapter<GenericChooserCellViewHolder>() {

    override fun getItemCount() = items.count()

    /**
     * Swaps in the whole list and redraws every row, so positions passed to action from then on
     * index into the new list.
     */
    fun update(items: List<GenericChooserModel>) {
        this.items = items

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GenericChooserCellViewHolder, position: Int) {
        holder.bind(items[position], action)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericChooserCellViewHolder {
        val binding = BcuiCellGenericChooserBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return GenericChooserCellViewHolder(binding)
    }
}
