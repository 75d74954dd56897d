/*
 * Base toolbar fragment that sets the host window to full brightness for the whole lifetime of the
 * fragment. It saves the window's previous brightness in onCreate and writes it back in onDestroy.
 * Subclasses pass in the layout, toolbar background and navigation icon, which are wrapped into a
 * ToolbarConfig.
 */
package de.zalrinia.amfa.common.ui.fragment

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig

abstract class ScreenBrightnessFragment constructor(
    @LayoutRes layoutId: Int,
    background: ToolbarBackground,
    icon: NavigationAction
) :
    ToolbarFragment(layoutId, ToolbarConfig(background, icon)) {

    /**
     * This 1f default is used only if onCreate found no window. A saved value of
     * BRIGHTNESS_OVERRIDE_NONE (-1) means the window follows the system brightness again.
     */
    private var originalBrightness: Float = 1f

    private fun setMaxBrightness(window : Window) {
        val layoutParams = window.attributes
        originalBrightness = layoutParams.screenBrightness
        // The window applies the new value only when the attributes are assigned back on the next
        // line.
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        window.attributes = layoutParams
    }

    private fun restoreBrightness(window : Window) {
        val layoutParams = window.attributes
        layoutParams.screenBrightness = originalBrightness
        window.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.let(::setMaxBrightness)
    }

    override fun onDestroy() {
        // This runs before super.onDestroy, while the activity and its window are still reachable.
        activity?.window?.let(::restoreBrightness)
        super.onDestroy()
    }

    companion object
}
