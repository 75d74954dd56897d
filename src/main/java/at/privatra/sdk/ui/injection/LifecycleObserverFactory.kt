package at.privatra.sdk.ui.injection

import androidx.lifecycle.ProcessLifecycleOwner
import at.privatra.sdk.ui.presentation.viewservices.lifecycle.LifecycleObserver
import at.privatra.sdk.ui.presentation.viewservices.lifecycle.LifecycleObserverImpl

internal object LifecycleObserverFactory : Function2<uh.a_2, rh.a_2, LifecycleObserver> {
    override fun invoke(scope: uh.a_2, parameters: rh.a_2): LifecycleObserver {
        val viewService = LifecycleObserverImpl()
        // Observes the process-wide lifecycle, not a screen's. Nothing here removes it, and
        // addObserver expects the main thread.
        ProcessLifecycleOwner.get().lifecycle.addObserver(viewService)
        return viewService
    }
}
