/*
 * Paints the activity's status bar with the SDK white colour and sets the icon appearance on start
 * and resume, and restores the earlier state on pause and stop, all skipped when the config
 * disables the override. The earlier light-icon setting is captured once into savedLightStatusBars
 * before the first change and cleared after a restore, so the next apply captures it again.
 * Restoring runs only when the companion rollbackColor is non-null; otherwise pause and stop leave
 * the SDK colours in place and keep the saved value.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.statusbar

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.presentation.extensions.isDarkMode

internal class StatusBarColorManager(private val activity: FragmentActivity, private val settingsRepository: SettingsRepository) : DefaultLifecycleObserver {

    /**
     * Lives in the companion, so one value is shared by every instance; nothing in this class
     * assigns it.
     */
    companion object {
        @ColorInt
        var rollbackColor: Int? = null
    }

    /**
     * Null means no appearance has been saved since construction or the last restore.
     */
    private var savedLightStatusBars: Boolean? = null

    private fun applyStatusBarColor() {
        if (!settingsRepository.config.disableStatusBarColorOverride) {
            val window = activity.window
            // save the old status bar modes, assuming, that they will change
            if (savedLightStatusBars == null) {
                val oldController = WindowCompat.getInsetsController(window, window.decorView)
                savedLightStatusBars = oldController.isAppearanceLightStatusBars
            }
            val defaultColor = ContextCompat.getColor(activity, R.color.privatra_white)
            if (!settingsRepository.config.disableStatusBarColorOverride) {
                activity.window.statusBarColor = defaultColor
            }
            // This is the app-wide default mode, not the activity's current configuration.
            val currentNightMode = AppCompatDelegate.getDefaultNightMode()
            // light status bar icons' background is forced when night mode is explicitly off
            val isAppearanceLightStatusBarsRequested = currentNightMode == AppCompatDelegate.MODE_NIGHT_NO
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            // With MODE_NIGHT_NO the appearance is always light, meaning dark icons; otherwise it
            // follows the activity, so a dark-mode activity gets false and light icons.
            controller.isAppearanceLightStatusBars = when {
                isAppearanceLightStatusBarsRequested -> true
                else -> !activity.isDarkMode()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (!settingsRepository.config.disableStatusBarColorOverride) {
            rollbackColor?.let {
                if (!settingsRepository.config.disableStatusBarColorOverride) {
                    activity.window.statusBarColor = it
                }
                savedLightStatusBars?.let {
                    val window = activity.window
                    val oldController = WindowCompat.getInsetsController(window, window.decorView)
                    oldController.isAppearanceLightStatusBars = it
                }
                // Cleared only inside the rollbackColor branch, so with no rollback colour the
                // first captured value stays saved.
                savedLightStatusBars = null
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        applyStatusBarColor()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        applyStatusBarColor()
    }

    /**
     * Repeats the onPause restore; after a pause has restored, savedLightStatusBars is null, so
     * only the colour is set again.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        if (!settingsRepository.config.disableStatusBarColorOverride) {
            rollbackColor?.let {
                if (!settingsRepository.config.disableStatusBarColorOverride) {
                    activity.window.statusBarColor = it
                }
                savedLightStatusBars?.let {
                    val window = activity.window
                    val oldController = WindowCompat.getInsetsController(window, window.decorView)
                    oldController.isAppearanceLightStatusBars = it
                }
                savedLightStatusBars = null
            }
        }
    }
}
