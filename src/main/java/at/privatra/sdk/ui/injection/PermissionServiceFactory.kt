/*
 * Creates a PermissionServiceImpl bound to the Fragment it is given, with nothing taken from the
 * scope.
 */
package at.privatra.sdk.ui.injection

import androidx.fragment.app.Fragment
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionServiceImpl

internal object PermissionServiceFactory : Function2<uh.a_2, rh.a_2, PermissionService> {
    override fun invoke(scope: uh.a_2, parameters: rh.a_2): PermissionService {
        // Only a Fragment passes; a FragmentActivity or any other value throws
        // IllegalArgumentException with that value's class in the message.
        return when (val view = parameters.b<Any>(0, Any::class)) {
            is Fragment -> {
                PermissionServiceImpl(fragment = view)
            }
            else -> throw IllegalArgumentException("PermissionService not providable for class ${view.javaClass}")
        }
    }
}
