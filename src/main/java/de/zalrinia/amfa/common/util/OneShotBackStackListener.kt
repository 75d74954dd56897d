/*
 * Back stack listener that runs its block on the first change and then unregisters itself from the
 * manager it was given.
 */
package de.zalrinia.amfa.common.util

import androidx.fragment.app.FragmentManager

class OneShotBackStackListener(private val block: () -> Unit, private val manager: FragmentManager) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        block()
        manager.removeOnBackStackChangedListener(this)
    }
}
