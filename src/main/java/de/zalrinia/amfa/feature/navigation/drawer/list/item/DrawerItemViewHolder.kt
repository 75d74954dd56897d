/*
 * Shows one DrawerItem as a draggable label plus a title and starts drag-and-drop when the label
 * is long-pressed. The long press vibrates, packs the item into ClipData through DragClipData, and
 * starts the drag. The pressed view is passed as local state, and ItemDragShadowBuilder draws an
 * opaque shadow. Each bound root also listens for drags, so every such item dims while any drag
 * runs and turns opaque again on drop or end.
 */
package de.zalrinia.amfa.feature.navigation.drawer.list.item

import android.content.ClipData
import android.view.DragEvent
import android.view.View
import de.zalrinia.amfa.DrawableIds
import de.zalrinia.amfa.common.ui.view.viewholder.BaseViewHolder
import de.zalrinia.amfa.databinding.DragItemBinding
import de.zalrinia.amfa.feature.navigation.drawer.drag.DragClipData
import de.zalrinia.amfa.feature.navigation.drawer.drag.ItemDragShadowBuilder
import de.zalrinia.amfa.feature.navigation.drawer.drag.VibratorHelper

class DrawerItemViewHolder(private val binding: DragItemBinding) : BaseViewHolder<DrawerItem>(binding.root) {

    /**
     * Created on the first long press, not when the holder is built.
     */
    private val vibratorHelper by lazy { VibratorHelper(context) }

    private fun onItemLongClick(item: DrawerItem, view: View) = startItemDrag(view, item)

    private fun onItemDrag(view: View, event: DragEvent) = handleDragEvent(event)

    /**
     * Returning true for ACTION_DRAG_STARTED keeps this view receiving the drag's later events,
     * including ACTION_DRAG_ENDED; any other action returns false.
     */
    private fun handleDragEvent(event: DragEvent) = when (event.action) {
        DragEvent.ACTION_DRAG_STARTED -> {
            highlight()
            true
        }
        DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED -> {
            unhighlight()
            true
        }
        else -> false
    }

    private fun highlight() {
        itemView.alpha = 0.5f
    }

    private fun unhighlight() {
        itemView.alpha = 1f
    }

    private fun startItemDrag(view: View, item: DrawerItem): Boolean {
        vibratorHelper.vibrate()
        val clipData = DragClipData(item).toClipData()
        // The result goes back to the long-click listener, so the press counts as consumed only
        // when the drag actually started.
        return startDragAndDropWith(
            view,
            clipData,
            builder = ItemDragShadowBuilder(view)
        )
    }

    private fun startDragAndDropWith(
        view: View,
        data: ClipData,
        builder: View.DragShadowBuilder
    ): Boolean {
        return view.startDragAndDrop(
            data,
            builder,
            view,
            View.DRAG_FLAG_OPAQUE
        )
    }

    /**
     * A null item leaves the views and listeners from the previous bind untouched.
     */
    override fun bind(item: DrawerItem?) {
        item?.let {
            binding.dragLabel.text = context.getString(item.iconRes)
            binding.dragLabel.contentDescription = context.getString(item.titleRes)
            binding.dragLabel.setBackgroundResource(DrawableIds.dragItemBackground)
            binding.dragLabel.setOnLongClickListener { view -> onItemLongClick(item, view) }
            binding.valueText.setText(item.titleRes)
            binding.root.setOnDragListener { view, event -> onItemDrag(view, event) }
        }
    }

    /**
     * Sets the same listener on both the label and the root; null clears both.
     */
    fun setOnItemClickListener(listener: View.OnClickListener?) {
        binding.dragLabel.setOnClickListener(listener)
        binding.root.setOnClickListener(listener)
    }
}
