/*
 * Reloads the arena shop page after the fragment back stack changes. showShopDialog hands
 * openShopDialog to FragmentUtils.addBackStackOnceListener. When that listener fires,
 * openShopDialog looks up an ArenaShopFragment and reloads its current URL, doing nothing if none
 * is found.
 */
package de.zalrinia.amfa.feature.navigation

import androidx.fragment.app.FragmentManager
import de.zalrinia.amfa.common.util.FragmentUtils
import de.zalrinia.amfa.feature.arena.shop.ArenaShopFragment

class ArenaShopLauncher(private val fragmentManager: FragmentManager) {

    fun showShopDialog() {
        with(FragmentUtils) { fragmentManager.addBackStackOnceListener { openShopDialog() } }
    }

    private fun openShopDialog() {
        val shop = with(FragmentUtils) { fragmentManager.findFragment(ArenaShopFragment::class.java) }
        shop?.reloadCurrentUrl()
    }
}
