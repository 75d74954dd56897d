/*
 * Renders a mixed list of header and cell rows, picking a view type from each item's class and
 * inflating the matching binding. Header rows only show text, while cell rows receive the section
 * item and the click action passed in by the fragment. update swaps the whole list and redraws
 * every row.
 */
package at.privatra.sdk.ui.features.settings

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import at.privatra.sdk.ui.databinding.BcuiCellSettingsBinding
import at.privatra.sdk.ui.databinding.BcuiCellSettingsHeaderBinding
import java.util.LinkedList

internal class SettingsAdapter(
    private var items: LinkedList<SettingsItem>,
    private val action: SectionAction
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int) = when (items[position]) {
        is SettingsHeaderItem -> HEADER
        is SettingsCellItem -> CELL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // A holder or item of the wrong type is skipped through the safe casts, leaving the
            // row unbound.
            HEADER -> (holder as? SettingsHeaderViewHolder)?.bind((items[position] as? SettingsHeaderItem))
            CELL -> (holder as? SettingsCellViewHolder)?.bind((items[position] as SettingsCellItem).sectionItem, action)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> {
                val b = BcuiCellSettingsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SettingsHeaderViewHolder(b)
            }
            CELL -> {
                val b = BcuiCellSettingsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SettingsCellViewHolder(b)
            }
            else -> throw Exception("Settings item view type not supported!")
        }
    }

    /**
     * Redraws all rows rather than diffing, so the annotation silences the lint warning; call this
     * only from the main thread.
     */
    @SuppressLint("NotifyDataSetChanged")
    @MainThread
    fun update(items: LinkedList<SettingsItem>) {
        this.items = items
        this.notifyDataSetChanged()
    }

    companion object {
        const val HEADER = 0
        const val CELL = 1
    }
}
