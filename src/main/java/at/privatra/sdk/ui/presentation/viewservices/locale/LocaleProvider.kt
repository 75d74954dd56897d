/*
 * Keeps an activity's language in line with the first configured locale while it is visible, and
 * switches Lingver back to following the system locale on pause and stop. Attach it as a lifecycle
 * observer of the activity. The companion offers a one-off locale update for any context that
 * never initializes Lingver.
 */
package at.privatra.sdk.ui.presentation.viewservices.locale

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import at.privatra.sdk.token.BCLanguage
import at.privatra.sdk.ui.injection.DependencyProvider
import at.privatra.sdk.ui.libraries.com.yariksoffice.lingver.Lib__Lingver

class LocaleProvider(private val activity: FragmentActivity) : DefaultLifecycleObserver {
    /**
     * Returns the shared Lingver instance. If getInstance throws, it initializes Lingver with the
     * first configured locale, or English when that entry is null. An empty locales collection
     * makes indexing throw here.
     */
    private fun getLingver(): Lib__Lingver {
        return try {
            Lib__Lingver.getInstance()
        } catch (exception: Exception) {
            Lib__Lingver.init(
                activity.application,
                DependencyProvider.settingsRepository.locales[0] ?: BCLanguage.EN.locale
            )
        }
    }

    private fun applyFollowSystemLocale() {
        getLingver().setFollowSystemLocale(activity)
    }

    /**
     * Reapplied on both start and resume because pause and stop reset Lingver to the system
     * locale.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        setLocale()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        setLocale()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        applyFollowSystemLocale()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        applyFollowSystemLocale()
    }

    /**
     * Sets the activity's locale to the first configured locale, with English as the fallback for
     * a null entry.
     */
    internal fun setLocale() {
        getLingver().setLocale(
            activity,
            DependencyProvider.settingsRepository.locales[0] ?: BCLanguage.EN.locale
        )
    }

    companion object {
        internal fun tryToSetLocale(context: Context){
            // Unlike getLingver, this never initializes Lingver. Any exception, including a
            // missing instance or empty locales, is swallowed and the context is left unchanged.
            try {
                Lib__Lingver.getInstance().apply {
                    setLocale(
                        context,
                        DependencyProvider.settingsRepository.locales[0] ?: BCLanguage.EN.locale
                    )
                }
            } catch (ignore: Exception) { }
        }
    }
}
