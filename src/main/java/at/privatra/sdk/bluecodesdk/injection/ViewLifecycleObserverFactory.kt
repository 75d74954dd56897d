/*
 * Builds a ViewLifecycleObserver around the ViewStateRepository single from the Koin scope.
 * Definition parameters are ignored, so every observer it produces shares that same repository
 * instance.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.ViewLifecycleObserver

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ViewLifecycleObserverFactory : Function2<Scope, ParametersHolder, ViewLifecycleObserver> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewLifecycleObserver {
        val viewStateRepository = scope.get<ViewStateRepository>(null, null)
        return ViewLifecycleObserver(viewStateRepository)
    }
}
