/*
 * Creates a LifecycleObserverImpl and subscribes it to the process-wide lifecycle from
 * ProcessLifecycleOwner before handing it back.
 */
package at.privatra.sdk.ui.injection

import androidx.lifecycle.ProcessLifecycleOwner
import at.privatra.sdk.ui.presentation.viewservices.lifecycle.LifecycleObserver
import at.privatra.sdk.ui.presentation.viewservices.lifecycle.LifecycleObserverImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LifecycleObserverFactory : Function2<Scope, ParametersHolder, LifecycleObserver> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LifecycleObserver {
        val viewService = LifecycleObserverImpl()
        // Registration happens on every call, so invoking the factory twice leaves two observers
        // attached to the process lifecycle.
        ProcessLifecycleOwner.get().lifecycle.addObserver(viewService)
        return viewService
    }
}
