/*
 * Binds one settings menu entry to a recycled row. It sets the title and detail text and loads the
 * entry's image through Glide. It then switches on the item type to choose which of icon and
 * switch are visible, what a tap does and which colors apply. A tap on a URL row passes the title
 * and URL to the caller's action. Toggle and custom-action rows end in the item's
 * customActionBlock.
 */
package at.privatra.sdk.ui.features.settings

import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import at.privatra.sdk.token.BCCardMenuItemType
import at.privatra.sdk.token.BCCardMenuSectionItem
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.databinding.BcuiCellSettingsBinding
import at.privatra.sdk.ui.presentation.extensions.loadInto
import com.bumptech.glide.Glide

class SettingsCellViewHolder(private val binding: BcuiCellSettingsBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BCCardMenuSectionItem, action: (title: String, url: String) -> Unit) {
        itemView.setOnClickListener {
            when (item.itemType) {
                BCCardMenuItemType.URL -> action(item.displayTitle, item.menuItemUrl)
                // Flipping the switch fires the checked-change listener set further down, so a row
                // tap on a toggle runs customActionBlock through that listener.
                BCCardMenuItemType.TOGGLE -> binding.cellSwitch.toggle()
                BCCardMenuItemType.CUSTOM_ACTION, BCCardMenuItemType.CUSTOM_ACTION_WARNING -> item.customActionBlock?.invoke()
                else -> Unit
            }
        }

        binding.title.text = item.displayTitle
        binding.detail.text = item.displayMessage

        // Local resources are loaded by URI, everything else (including a missing icon) by its string
        val iconUrl = item.iconUrl
        if (iconUrl != null && iconUrl.startsWith("android.resource://")) {
            Glide.get(binding.root.context).loadInto(Uri.parse(item.iconUrl), binding.image)
        } else {
            Glide.get(binding.root.context).loadInto(item.iconUrl, binding.image)
        }

        when (item.itemType) {
            BCCardMenuItemType.INFO -> {
                binding.icon.visibility = View.INVISIBLE
                binding.cellSwitch.visibility = View.INVISIBLE
            }
            BCCardMenuItemType.URL, BCCardMenuItemType.CUSTOM_ACTION, BCCardMenuItemType.CUSTOM_ACTION_WARNING -> {
                binding.icon.visibility = View.VISIBLE
                binding.cellSwitch.visibility = View.INVISIBLE
            }
            BCCardMenuItemType.TOGGLE -> {
                binding.icon.visibility = View.INVISIBLE
                binding.cellSwitch.visibility = View.VISIBLE
                // The listener is removed before isChecked is set. Otherwise, restoring the state
                // on a recycled row would run this item's or a previous item's customActionBlock.
                binding.cellSwitch.setOnCheckedChangeListener(null)
                binding.cellSwitch.isChecked = item.toggleEnabled
                binding.cellSwitch.setOnCheckedChangeListener { _, _ ->
                    item.customActionBlock?.invoke()
                }
            }
            else -> Unit
        }

        // Defaults are reapplied on every bind. Without this, a row last used for a
        // CUSTOM_ACTION_WARNING item would keep its red title and tint.
        var titleColor = ContextCompat.getColor(itemView.context, R.color.privatra_blue)
        var imageTint = ContextCompat.getColor(itemView.context, R.color.privatra_grey)
        itemView.isClickable = true

        when (item.itemType) {
            // setOnClickListener above makes the view clickable, so INFO rows must be turned off
            // here, after it. The listener stays attached, but touches no longer trigger it.
            BCCardMenuItemType.INFO -> itemView.isClickable = false
            BCCardMenuItemType.CUSTOM_ACTION_WARNING -> {
                titleColor = ContextCompat.getColor(itemView.context, R.color.privatra_light_red)
                imageTint = titleColor
            }
            else -> Unit
        }

        binding.title.setTextColor(titleColor)
        ImageViewCompat.setImageTintList(binding.icon, ColorStateList.valueOf(imageTint))
        ImageViewCompat.setImageTintList(binding.image, ColorStateList.valueOf(imageTint))
    }

}
