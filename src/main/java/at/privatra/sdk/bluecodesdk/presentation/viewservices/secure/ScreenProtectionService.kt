/*
 * Keeps FLAG_SECURE on the activity window while the observed screen is shown, and removes it when
 * the screen is hidden or paused, except in a test environment. onResume and
 * onHiddenChanged(false) record in wasSecure whether the flag was already set, then add it.
 * onPause and onHiddenChanged(true) clear it only when wasSecure is false, so a flag set elsewhere
 * survives.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.secure

import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository

/**
 * LifecycleObserver, which prevents screenshots or screen mirroring.
 * If FLAG_SECURE was set by other parts of the app before onResume, it will not be cleared in onPause.
 * Add this as observer to FragmentActivity.getLifecycle()
 */
internal class ScreenProtectionService(private val activity: FragmentActivity, private val settingsRepository: SettingsRepository) : DefaultLifecycleObserver {

    /**
     * Starts false, so hiding or pausing before any show clears the flag.
     */
    private var wasSecure = false

    fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            if (!settingsRepository.isTestEnvironment && !wasSecure) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        } else {
            if (!settingsRepository.isTestEnvironment) {
                // Infix `and` binds tighter than ==, so this masks the flags first; it must run
                // before addFlags or it would always read true.
                wasSecure = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE == WindowManager.LayoutParams.FLAG_SECURE
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Same rule as the hidden branch above.
        if (!settingsRepository.isTestEnvironment && !wasSecure) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (!settingsRepository.isTestEnvironment) {
            wasSecure = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE == WindowManager.LayoutParams.FLAG_SECURE
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
