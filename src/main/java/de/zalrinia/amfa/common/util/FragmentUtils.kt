/*
 * Fragment manager helpers. findFragment returns the first added fragment of the given type or a
 * subtype, or null; addBackStackOnceListener runs a block on the next back stack change only.
 */
package de.zalrinia.amfa.common.util

import androidx.fragment.app.FragmentManager

object FragmentUtils {

    fun <T> FragmentManager.findFragment(type: Class<T>): T? {
        fragments.forEach {
            if (type.isAssignableFrom(it.javaClass))
                return it as T
        }
        return null
    }

    fun FragmentManager.addBackStackOnceListener(block: () -> Unit) {
        addOnBackStackChangedListener(OneShotBackStackListener(block, this))
    }
}
