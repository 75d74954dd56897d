/*
 * Stores user flags and settings in SharedPreferences without caching them in memory. Each getter
 * reads the stored value, falling back to a default, and each setter writes through an editor with
 * apply(), which commits asynchronously. The pin handling mode is stored as an enum ordinal and
 * decoded on read. Pin verification is derived from that mode rather than stored. reset() clears
 * only the two biometrics flags.
 */
package at.privatra.sdk.bluecodesdk.business.user

import android.content.SharedPreferences
import at.privatra.sdk.bluecodesdk.public_.models.BCUiPinHandlingMode

internal class UserRepositoryImpl(
    private val sharedPreferences: SharedPreferences
) : UserRepository {

    override var requestedCameraPermission: Boolean
        get() = sharedPreferences.getBoolean(PERMISSION_CAMERA, false)
        set(value) = sharedPreferences.edit().putBoolean(PERMISSION_CAMERA, value).apply()

    override var requestedLocationPermission: Boolean
        get() = sharedPreferences.getBoolean(PERMISSION_LOCATION, false)
        set(value) = sharedPreferences.edit().putBoolean(PERMISSION_LOCATION, value).apply()

    override var requestedNotificationPermission: Boolean
        get() = sharedPreferences.getBoolean(PERMISSION_NOTIFICATION, false)
        set(value) = sharedPreferences.edit().putBoolean(PERMISSION_NOTIFICATION, value).apply()

    override var useBiometrics: Boolean
        get() = sharedPreferences.getBoolean(USE_BIOMETRICS, false)
        set(value) = sharedPreferences.edit().putBoolean(USE_BIOMETRICS, value).apply()

    override var activateBiometricsOngoing: Boolean
        get() = sharedPreferences.getBoolean(ACTIVATE_BIOMETRICS_ONGOING, false)
        set(value) = sharedPreferences.edit().putBoolean(ACTIVATE_BIOMETRICS_ONGOING, value).apply()

    /**
     * Unlike the other flags, vibration and sound default to true when never written.
     */
    override var canVibrate: Boolean
        get() = sharedPreferences.getBoolean(CAN_VIBRATE, true)
        set(value) = sharedPreferences.edit().putBoolean(CAN_VIBRATE, value).apply()

    override var canPlaySound: Boolean
        get() = sharedPreferences.getBoolean(CAN_PLAY_SOUND, true)
        set(value) = sharedPreferences.edit().putBoolean(CAN_PLAY_SOUND, value).apply()

    override var pinHandlingMode: BCUiPinHandlingMode
        get() {
            // -1 stands for a missing key. getOrNull turns it, or any ordinal past the enum's end,
            // into null, so DEFAULT is used; for example, -1 decodes to DEFAULT. Reordering the
            // enum constants would change what already-stored ordinals decode to.
            val index = sharedPreferences.getInt(PIN_HANDLING_MODE, -1)
            return BCUiPinHandlingMode.values().getOrNull(index) ?: BCUiPinHandlingMode.DEFAULT
        }
        set(value) {
            sharedPreferences.edit().putInt(PIN_HANDLING_MODE, value.ordinal).apply()
        }

    /**
     * Derived on every read, so it follows any change to pinHandlingMode at once.
     */
    override val pinVerificationEnabled: Boolean
        get() = pinHandlingMode == BCUiPinHandlingMode.DEFAULT

    /**
     * Permission-request records, sound, vibration and pin mode are left as they are.
     */
    override fun reset() {
        useBiometrics = false
        activateBiometricsOngoing = false
    }

    companion object {
        /**
         * These strings are the persisted keys; renaming one makes saved values unreachable, so
         * reads fall back to defaults.
         */
        const val PERMISSION_CAMERA = "permissionCameraRequested"
        const val PERMISSION_NOTIFICATION = "permissionNotificationRequested"
        const val PERMISSION_LOCATION = "permissionLocationRequested"
        const val USE_BIOMETRICS = "useBiometrics"
        const val ACTIVATE_BIOMETRICS_ONGOING = "activateBiometricsOngoing"
        const val CAN_VIBRATE = "canVibrate"
        const val CAN_PLAY_SOUND = "canPlaySound"
        const val PIN_HANDLING_MODE = "pinHandlingMode"
    }
}
