/*
 * Creates a MessageServiceImpl bound to the Fragment it is given, taking nothing from the scope.
 */
package at.privatra.sdk.ui.injection

import androidx.fragment.app.Fragment
import at.privatra.sdk.ui.presentation.viewservices.message.MessageService
import at.privatra.sdk.ui.presentation.viewservices.message.MessageServiceImpl

internal object MessageServiceFactory : Function2<uh.a_2, rh.a_2, MessageService> {
    override fun invoke(scope: uh.a_2, parameters: rh.a_2): MessageService {
        // Only a Fragment is accepted; a FragmentActivity or any other value throws
        // IllegalArgumentException naming its class, unlike the locale and status-bar factories,
        // which also take an activity.
        return when (val view = parameters.b<Any>(0, Any::class)) {
            is Fragment -> {
                MessageServiceImpl(fragment = view)
            }
            else -> throw IllegalArgumentException("MessageService not providable for class ${view.javaClass}")
        }
    }
}
