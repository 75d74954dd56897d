/*
 * While the activity is started or resumed, this lifecycle observer paints the status bar white
 * and picks the icon appearance from the night mode. On pause or stop it restores the colour held
 * in the shared rollbackColor and the icon appearance captured on the first apply. Start and
 * resume both apply, and pause and stop both restore, so each step has to tolerate being repeated.
 * Every step is skipped when the config sets disableStatusBarColorOverride.
 */
package at.privatra.sdk.ui.presentation.viewservices.statusbar

import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.presentation.extensions.isDarkMode

class StatusBarColorManager(
    private val activity: FragmentActivity,
    private val settingsRepository: SettingsRepository
) : DefaultLifecycleObserver {
    /**
     * Icon appearance from before the override. Null means nothing has been captured since the
     * last restore, so the onResume apply after onStart keeps the original value instead of
     * recording the white-bar setting.
     */
    private var savedLightStatusBars: Boolean? = null

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        applyStatusBarAppearance()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        applyStatusBarAppearance()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        restoreStatusBar()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        restoreStatusBar()
    }

    private fun applyStatusBarAppearance() {

        if (settingsRepository.getConfig().disableStatusBarColorOverride) {
            return
        }

        val window = activity.window

        if (savedLightStatusBars == null) {
            // With no insets controller, false is recorded.
            savedLightStatusBars = WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars ?: false
        }

        setStatusBarColor(ContextCompat.getColor(activity, R.color.privatra_white))

        val nightModeDisabled = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO

        // Example: with MODE_NIGHT_NO this is true even on a dark-themed activity. With any other
        // mode it is true only when isDarkMode() is false.
        val lightStatusBars = nightModeDisabled || !activity.isDarkMode()

        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = lightStatusBars
    }

    private fun restoreStatusBar() {
        if (settingsRepository.getConfig().disableStatusBarColorOverride) {
            return
        }

        // Restoring happens only when rollbackColor has been set. Otherwise the saved flag stays,
        // and colour and icons remain as applied.
        rollbackColor?.let {
            setStatusBarColor(it)
            savedLightStatusBars?.let { statusBars ->
                val window = activity.window
                WindowCompat.getInsetsController(window, window.decorView)
                    ?.isAppearanceLightStatusBars = statusBars
            }

            // Clearing the flag lets the next apply capture the current appearance again.
            savedLightStatusBars = null
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setStatusBarColor(@ColorInt color: Int) {
        if (settingsRepository.getConfig().disableStatusBarColorOverride) {
            return
        }

        activity.window.statusBarColor = color
    }

    companion object {
        /**
         * Shared by every instance through the companion and assigned outside this class;
         * restoreStatusBar reads it.
         */
        @ColorInt
        var rollbackColor: Int? = null
    }
}
