/*
 * Lists every DrawerCategory in declaration order, followed by one extra image row at the end.
 * Category positions use the default view type and get a CategoryViewHolder wired to
 * itemSelectedListener. The last position uses VIEW_TYPE_IMAGE and gets an ImageViewHolder that is
 * never bound.
 */
package de.zalrinia.amfa.feature.navigation.drawer.list.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.zalrinia.amfa.common.ui.view.adapter.ItemCallback
import de.zalrinia.amfa.databinding.ImageViewBinding
import de.zalrinia.amfa.databinding.RecyclerListBinding2
import de.zalrinia.amfa.feature.navigation.drawer.list.DrawerViewHolder
import de.zalrinia.amfa.feature.navigation.drawer.list.ImageViewHolder
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem

class CategoryAdapter(
    private val itemSelectedListener: ItemCallback<DrawerItem>
) : RecyclerView.Adapter<DrawerViewHolder<*>>() {

    /**
     * Reads the enum directly, so it indexes in the same order as items; it is only reached for
     * category positions.
     */
    private fun getItemAt(index: Int) = DrawerCategory.values()[index]

    private val items: List<DrawerCategory> = DrawerCategory.values().toList()

    override fun onBindViewHolder(holder: DrawerViewHolder<*>, position: Int) {
        // The image row's holder fails this check and stays unbound.
        if (holder is CategoryViewHolder) {
            val item = getItemAt(position)
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerViewHolder<*> {
        return when(viewType) {
            VIEW_TYPE_IMAGE -> {
                val binding = ImageViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ImageViewHolder(binding)
            }
            else -> {
                val binding = RecyclerListBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CategoryViewHolder(binding, itemSelectedListener)
            }
        }
    }

    // One extra trailing row shows the image below the categories.
    override fun getItemCount() = items.size + 1

    /**
     * With 5 categories, getItemCount is 6: position 5 is the image row and positions 0 to 4 are
     * categories.
     */
    override fun getItemViewType(position: Int) = if (position == items.size) {
        VIEW_TYPE_IMAGE
    } else {
        // The base adapter returns 0 here, which differs from VIEW_TYPE_IMAGE, so
        // onCreateViewHolder takes its else branch.
        super.getItemViewType(position)
    }

    private companion object {
        const val VIEW_TYPE_IMAGE = 1
    }
}
