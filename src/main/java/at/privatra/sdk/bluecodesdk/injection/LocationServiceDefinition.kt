/*
 * Creates the LocationServiceImpl that ServiceModule keeps as a single, wiring in the Android
 * context and the coroutine scope qualified as IO, while ignoring any passed parameters.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationServiceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Definition for LocationService.
 */
internal object LocationServiceDefinition : (Scope, ParametersHolder) -> LocationServiceImpl {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): LocationServiceImpl {
        // androidContext() throws unless Koin was started with an Android context.
        return LocationServiceImpl(
            context = scope.androidContext(),
            coroutineScope = scope.get(qualifier = named("IO"))
        )
    }
}
