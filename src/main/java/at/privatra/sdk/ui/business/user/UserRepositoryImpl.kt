/*
 * Keeps user settings in the injected SharedPreferences under one key per property: getters read
 * the stored value on each access and fall back to a per-property default, while setters save
 * through apply(), which writes to disk in the background.
 */
package at.privatra.sdk.ui.business.user

import android.content.SharedPreferences
import at.privatra.sdk.ui.business.notification.BCUiPinHandlingMode

/**
 * Shared Preferences manager. Access via [SharedPreferences].
 *
 */

class UserRepositoryImpl(private val sharedPreferences: SharedPreferences) : UserRepository {

    /**
     * Determines how the PIN is handled; stored by ordinal.
     */
    override var pinHandlingMode: BCUiPinHandlingMode
        set(value) = this.sharedPreferences.edit().putInt("pinHandlingMode", value.ordinal).apply()
        get() = BCUiPinHandlingMode.values().getOrNull(this.sharedPreferences.getInt("pinHandlingMode", -1)) ?: BCUiPinHandlingMode.DEFAULT

    /**
     * True only in DEFAULT mode; a missing key reads as -1, and getOrNull maps it, or any ordinal
     * past the enum's end, to DEFAULT, so reordering the enum's constants changes what stored
     * ordinals mean.
     */
    override val pinVerificationEnabled: Boolean
        get() = pinHandlingMode == BCUiPinHandlingMode.DEFAULT

    /**
     * Determines whether the app plays sound effects.
     */
    override var canPlaySound: Boolean
        set(value) = this.sharedPreferences.edit().putBoolean(CAN_PLAY_SOUND, value).apply()
        get() = this.sharedPreferences.getBoolean(CAN_PLAY_SOUND, true)

    /**
     * Determines whether the app shall use vibration.
     */
    override var canVibrate: Boolean
        set(value) = this.sharedPreferences.edit().putBoolean(CAN_VIBRATE, value).apply()
        get() = this.sharedPreferences.getBoolean(CAN_VIBRATE, true)

    /**
     * Defaults to off, whereas sound and vibration default to on.
     */
    override var useBiometrics: Boolean
        set(value) = this.sharedPreferences.edit().putBoolean(USE_BIOMETRICS, value).apply()
        get() = this.sharedPreferences.getBoolean(USE_BIOMETRICS, false)

    companion object {
        private const val CAN_PLAY_SOUND = "canPlaySound"
        private const val CAN_VIBRATE = "canVibrate"
        private const val USE_BIOMETRICS = "useBiometrics"
    }
}
