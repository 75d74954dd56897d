/*
 * Gives an 80 ms haptic pulse. On API 26 and later it uses a one-shot VibrationEffect at default
 * amplitude, and on older versions the deprecated duration-only call.
 */
package de.zalrinia.amfa.feature.navigation.drawer.drag

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class VibratorHelper(
    context: Context
) {
    /**
     * Null when the service is missing or is not a Vibrator, and then vibrate() does nothing.
     */
    private val vibrator: Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    private val vibrationDuration: Long = 80L

    fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(vibrationDuration, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator?.vibrate(vibrationDuration)
        }
    }
}
