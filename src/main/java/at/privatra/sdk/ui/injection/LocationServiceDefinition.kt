/*
 * Builds a LocationServiceImpl from the Context that scope.f returns; the parameters argument is
 * never read, and the result is typed as Any.
 */
package at.privatra.sdk.ui.injection

import android.content.Context
import at.privatra.sdk.ui.presentation.viewservices.location.LocationServiceImpl

internal object LocationServiceDefinition : Function2<uh.a_2, rh.a_2, Any> {
    override fun invoke(
        scope: uh.a_2,
        parameters: rh.a_2
    ): Any {
        return LocationServiceImpl(scope.f<Context>(Context::class, null, null))
    }
}
