/*
 * Remembers the device's screen brightness and brightness mode when a subclass screen resumes, and
 * writes them back when it pauses. The captured values live in the companion object, so every
 * instance of every subclass shares them. They are read only while either value is still negative.
 * Restoring needs the user-granted permission to write system settings; without it, onPause
 * changes nothing.
 */
package de.zalrinia.amfa.feature.privatra

import android.provider.Settings
import de.zalrinia.amfa.AMFAApplication
import de.zalrinia.amfa.common.ui.fragment.MessageFragment
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig
import de.zalrinia.xrandroid.logger.Logger

abstract class BrightnessAwareFragment(layoutResId: Int, toolbarProperties: ToolbarConfig) : MessageFragment(layoutResId, toolbarProperties) {
    companion object {
        /**
         * -1 marks a value that has not been captured yet, which captureBrightnessIfNeeded checks
         * before reading the system settings.
         */
        private var savedBrightness = -1
        private var savedBrightnessMode = -1
        private val TAG = AMFAApplication::class.java.simpleName
    }

    private fun saveSystemBrightness() {
        try {
            savedBrightness = Settings.System.getInt(
                mainActivity.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS
            )
            savedBrightnessMode = Settings.System.getInt(
                mainActivity.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE
            )
        } catch (e: Settings.SettingNotFoundException) {
            Logger.log(TAG, "Error on loading settings")
        }
    }

    private val canWriteSettings: Boolean get() {
        return Settings.System.canWrite(context)
    }

    private fun applyBrightness(brightness: Int, brightnessMode: Int) {
        if(canWriteSettings) {
            try {
                val window = mainActivity.window
                Settings.System.putInt(
                    mainActivity.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE, brightnessMode
                )
                val layoutParams = window.attributes
                // Automatic mode sets the window override to -1, which leaves the choice to the
                // system. In manual mode the 0–255 setting is scaled to 0–1, so a saved 128
                // becomes about 0.50.
                if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    layoutParams.screenBrightness = -1f
                } else {
                    layoutParams.screenBrightness = brightness / 255f
                }
                window.attributes = layoutParams
            } catch (e: Exception) {
                Logger.log(TAG, "Permission not granted")
            }
        }
    }
    private fun restoreBrightness() {
        applyBrightness(savedBrightness, savedBrightnessMode)
    }

    private fun captureBrightnessIfNeeded() {
        if (savedBrightness < 0 || savedBrightnessMode < 0) {
            saveSystemBrightness()
        }
    }

    override fun onPause() {
        // Restoring in onPause rather than on destruction puts the saved values back whenever the
        // screen leaves the foreground.
        restoreBrightness()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureBrightnessIfNeeded()
    }
}
