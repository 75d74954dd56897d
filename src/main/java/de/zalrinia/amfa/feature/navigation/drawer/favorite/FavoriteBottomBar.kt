/*
 * Binds drawer items to this layout's children by position. Item i goes to child i only if that
 * child is a TypefaceTextView, which shows the item's iconRes as its text. A click on the child
 * passes the item to onFavoriteClickListener.
 */
package de.zalrinia.amfa.feature.navigation.drawer.favorite

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem

class FavoriteBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private fun getChildTextView(index: Int): TypefaceTextView? {
        return getChildAt(index) as? TypefaceTextView
    }

    private fun bindItem(index: Int, item: DrawerItem) {
        getChildTextView(index)?.let { textView ->
            textView.setText(item.iconRes)
            textView.setOnClickListener {
                onItemClick(item, it)
            }
        }
    }

    /**
     * Read when the click happens, so it can be set before or after setItems; while it is null,
     * clicks do nothing.
     */
    var onFavoriteClickListener: ((item: DrawerItem) -> Unit)? = null

    private fun onItemClick(item: DrawerItem, view: View) {
        onFavoriteClickListener?.invoke(item)
    }

    /**
     * Items past the last child are skipped because getChildAt returns null there; children past
     * the last item keep their earlier text and listener.
     */
    fun setItems(items: List<DrawerItem>) {
        items.forEachIndexed { index, item ->
            bindItem(index, item)
        }
    }
}
