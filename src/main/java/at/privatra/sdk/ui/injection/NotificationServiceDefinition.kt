/*
 * Creates a new NotificationServiceImpl with no dependencies, ignoring both scope and parameters,
 * and returns it typed as Any.
 */
package at.privatra.sdk.ui.injection

import at.privatra.sdk.ui.presentation.viewservices.notification.NotificationServiceImpl

internal object NotificationServiceDefinition : Function2<uh.a_2, rh.a_2, Any> {
    override fun invoke(
        scope: uh.a_2,
        parameters: rh.a_2
    ): Any {
        return NotificationServiceImpl()
    }
}
