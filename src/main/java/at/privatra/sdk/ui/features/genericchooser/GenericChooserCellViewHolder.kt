/*
 * Binds one chooser row. It sets the title, loads the image through the loadInto extension, hides
 * the image when imageUrl is null and reports taps by adapter position.
 */
package at.privatra.sdk.ui.features.genericchooser

import androidx.recyclerview.widget.RecyclerView
import at.privatra.sdk.ui.business.models.GenericChooserModel
import at.privatra.sdk.ui.databinding.BcuiCellGenericChooserBinding
import at.privatra.sdk.ui.presentation.extensions.loadInto
import at.privatra.sdk.ui.presentation.extensions.setBooleanVisibility
import com.bumptech.glide.Glide

internal class GenericChooserCellViewHolder(private val binding: BcuiCellGenericChooserBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: GenericChooserModel, action: (position: Int) -> Unit) {
        itemView.setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it follows moves;
            // NO_POSITION, returned while the row is being removed or awaiting layout, is ignored.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) action(position)
        }

        binding.title.text = item.title

        Glide.get(binding.root.context)
            .loadInto(item.imageUrl, binding.image)

        binding.image.setBooleanVisibility(item.imageUrl != null)
    }
}
