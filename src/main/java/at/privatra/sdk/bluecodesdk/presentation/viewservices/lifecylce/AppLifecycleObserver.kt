/*
 * Tracks whether the app is in the foreground: true after onStart, false after onStop, and set
 * from the caller's hidden flag in onHiddenChanged.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AppLifecycleObserver : DefaultLifecycleObserver {
    /**
     * Starts false. Because it is a StateFlow, collectors only see a new value when it changes.
     */
    private val mutableForeground = MutableStateFlow(false)
    val isForeground: Flow<Boolean> = mutableForeground

    fun onHiddenChanged(hidden: Boolean) {
        mutableForeground.value = !hidden
    }

    override fun onStart(owner: LifecycleOwner) {
        mutableForeground.value = true
    }

    override fun onStop(owner: LifecycleOwner) {
        mutableForeground.value = false
    }
}
