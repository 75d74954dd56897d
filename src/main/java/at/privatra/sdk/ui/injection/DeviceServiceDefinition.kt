/*
 * Builds a DeviceServiceImpl from the Context and UserRepository that scope.f returns for those
 * classes; the parameters argument is never read, and the result is typed as Any.
 */
package at.privatra.sdk.ui.injection

import android.content.Context
import at.privatra.sdk.ui.business.user.UserRepository
import at.privatra.sdk.ui.presentation.viewservices.device.DeviceServiceImpl

internal object DeviceServiceDefinition : Function2<uh.a_2, rh.a_2, Any> {
    override fun invoke(
        scope: uh.a_2,
        parameters: rh.a_2
    ): Any {
        return DeviceServiceImpl(
            context = scope.f<Context>(Context::class, null, null),
            customerRepository = scope.f<UserRepository>(UserRepository::class, null, null)
        )
    }
}
