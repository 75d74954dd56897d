/*
 * Builds a PinServiceImpl from Context, NotificationRepository, UserRepository, SettingsRepository
 * and PinRepository, requested from the scope in that order to match the constructor.
 * ServiceModule uses it for the PinServiceImpl Singleton entry, which it pairs with PinService,
 * the class BCUiPrivatraViewModelDefinition asks for.
 */
package at.privatra.sdk.ui.injection

import android.content.Context
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.pin.PinRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.business.user.UserRepository
import at.privatra.sdk.ui.presentation.viewservices.pin.PinServiceImpl
import kotlin.jvm.functions.Function2
import uh.a_2

internal object PinServiceDefinition : Function2<a_2, rh.a_2, PinServiceImpl> {
    override fun invoke(
        scope: a_2,
        params: rh.a_2
    ): PinServiceImpl = PinServiceImpl(
        scope.f(Context::class, null, null),
        scope.f(NotificationRepository::class, null, null),
        scope.f(UserRepository::class, null, null),
        scope.f(SettingsRepository::class, null, null),
        scope.f(PinRepository::class, null, null)
    )
}
