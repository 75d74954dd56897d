/*
 * Turns lifecycle start and stop callbacks into a foreground flag: true on start, false on stop.
 */
package at.privatra.sdk.ui.presentation.viewservices.lifecycle

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverImpl : LifecycleObserver, DefaultLifecycleObserver {
    /**
     * A BehaviorRelay replays its latest value to new subscribers, so late observers get the
     * current state. Before the first onStart it holds no value and emits nothing.
     */
    private val foregroundSubject: BehaviorRelay<Boolean> = BehaviorRelay.create()

    override fun isForeground(): Observable<Boolean> {
        // distinctUntilChanged drops repeated equal values, e.g. two starts in a row without a
        // stop.
        return foregroundSubject.distinctUntilChanged()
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
