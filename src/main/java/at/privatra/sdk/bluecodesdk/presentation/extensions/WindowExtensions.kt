package at.privatra.sdk.bluecodesdk.presentation.extensions

import android.provider.Settings
import android.provider.Settings.SettingNotFoundException
import android.provider.Settings.System.SCREEN_BRIGHTNESS
import android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE
import android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
import android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
import android.view.Window
import android.view.WindowManager

/**
 * Shared by every window in the process. -1 means not read yet; once read, the values are kept for
 * later calls.
 */
private var originalBrightness = -1
private var originalBrightnessMode = -1

internal fun Window.setBrightnessToMax() {
    if (originalBrightness < 0 || originalBrightnessMode < 0) {
        try {
            originalBrightness = Settings.System.getInt(context.contentResolver, SCREEN_BRIGHTNESS)
            originalBrightnessMode = Settings.System.getInt(context.contentResolver, SCREEN_BRIGHTNESS_MODE)
        } catch (e: SettingNotFoundException) {
            // original brightness stays unknown
        }
    }
    // If reading failed, this stays -1 and the brightness is still raised. 153 of 255 is 0.6.
    if (originalBrightness < 153) {
        // raise the window brightness to at least 153 of 255
        setWindowBrightness(153, SCREEN_BRIGHTNESS_MODE_MANUAL)
    }
}

internal fun Window.resetBrightness() {
    setWindowBrightness(originalBrightness, originalBrightnessMode)
}

private fun Window.setWindowBrightness(brightness: Int, mode: Int) {
    val layoutParams = attributes
    // Automatic mode removes the window override so the system setting applies again. Otherwise
    // 255 maps to 1.0 and 100 to about 0.39.
    if (mode == SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
    } else {
        layoutParams.screenBrightness = brightness.toFloat() / 255
    }
    // Assigning the attributes back is what makes the window apply the change.
    attributes = layoutParams
}
