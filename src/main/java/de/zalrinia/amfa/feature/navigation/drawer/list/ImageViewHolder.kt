/*
 * Holder for the static image row; bind ignores its argument, which can only be null.
 */
package de.zalrinia.amfa.feature.navigation.drawer.list

import de.zalrinia.amfa.databinding.ImageViewBinding

class ImageViewHolder(
    binding: ImageViewBinding
): DrawerViewHolder<Nothing>(binding.root) {

    override fun bind(v: Nothing?) {
    }
}
