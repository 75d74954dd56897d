/*
 * Abstract base for the drawer list's holders; it adds nothing to BaseViewHolder.
 */
package de.zalrinia.amfa.feature.navigation.drawer.list

import android.view.View
import de.zalrinia.amfa.common.ui.view.viewholder.BaseViewHolder

abstract class DrawerViewHolder<T>(
    view: View
) : BaseViewHolder<T>(view) {

}
