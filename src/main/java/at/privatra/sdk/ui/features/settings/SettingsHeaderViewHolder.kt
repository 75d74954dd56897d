/*
 * Fills the settings header row from a SettingsHeaderItem. A null item sets both text views to
 * null, which leaves them empty.
 */
package at.privatra.sdk.ui.features.settings

import androidx.recyclerview.widget.RecyclerView
import at.privatra.sdk.ui.databinding.BcuiCellSettingsHeaderBinding

class SettingsHeaderViewHolder(private val binding: BcuiCellSettingsHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SettingsHeaderItem?) {

        binding.displayName.text = item?.displayName
        binding.uniqueId.text = item?.uniqueId
    }
}
