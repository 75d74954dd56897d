/*
 * Applies the preferred locale through Lingver while the activity is started or resumed, and
 * switches back to following the system locale on pause and stop. The preferred locale is the
 * first entry from the settings repository, or BCLanguage.DEFAULT's locale when that entry is
 * null.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.locale

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import com.yariksoffice.lingver.Lingver
import at.privatra.sdk.token.BCLanguage

internal class LocaleProvider(private val activity: FragmentActivity) : DefaultLifecycleObserver {

    /**
     * Returns the existing Lingver instance. If getInstance throws, Lingver is initialised with
     * the application and the preferred locale, so any of the callbacks may run first.
     */
    private fun obtainLingver(): Lingver {
        return try {
            Lingver.getInstance()
        } catch (e: Exception) {
            Lingver.init(
                activity.application,
                DependencyProvider.settingsRepository.getLocales()[0] ?: BCLanguage.DEFAULT.locale
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        obtainLingver().setFollowSystemLocale(activity)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        obtainLingver().setLocale(
            activity,
            DependencyProvider.settingsRepository.getLocales()[0] ?: BCLanguage.DEFAULT.locale
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        obtainLingver().setLocale(
            activity,
            DependencyProvider.settingsRepository.getLocales()[0] ?: BCLanguage.DEFAULT.locale
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        obtainLingver().setFollowSystemLocale(activity)
    }
}
