package at.privatra.sdk.ui.presentation.viewservices.lifecycle

import ae.d_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import h7.b_2

internal class LifecycleObserverImpl : LifecycleObserver, DefaultLifecycleObserver {
    private val foregroundSubject: b_2<Boolean> = b_2.Q()

    /**
     * Emits true on each onStart and false on each onStop.
     */
    override fun isForeground(): d_2<Boolean> {
        return foregroundSubject.m()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        foregroundSubject.accept(true)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        foregroundSubject.accept(false)
    }
}
