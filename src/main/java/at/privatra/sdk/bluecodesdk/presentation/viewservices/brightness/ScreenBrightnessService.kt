package at.privatra.sdk.bluecodesdk.presentation.viewservices.brightness

import at.privatra.sdk.ui.presentation.extensions.resetBrightness
import at.privatra.sdk.ui.presentation.extensions.setBrightnessToMax
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository

/**
 * Service is used for brightness management at UI [Fragment].
 *
 * @property [fragment] the [Fragment] for which the brightness is controlled.
 * @property [settingsRepository] the settings of SDK.
 */
internal class ScreenBrightnessService(
    val fragment: Fragment,
    val settingsRepository: SettingsRepository
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        // A hidden fragment leaves brightness alone. onPause has no such check and resets whenever
        // the config flag is on.
        if (fragment.isHidden) {
            return
        }
        super.onResume(owner)
        // The flag is read on every resume and pause, not cached.
        if (!settingsRepository.config.enableAutoBrightness) {
            return
        }
        fragment.requireActivity().window.setBrightnessToMax()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (!settingsRepository.config.enableAutoBrightness) {
            return
        }
        fragment.requireActivity().window.resetBrightness()
    }
}
