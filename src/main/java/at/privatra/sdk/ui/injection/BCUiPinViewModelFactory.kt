/*
 * Creates the PIN view model for Koin from the Application and five repositories, all resolved
 * from the scope passed to invoke.
 */
package at.privatra.sdk.ui.injection

import android.app.Application

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.pin.PinRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.business.user.UserRepository
import at.privatra.sdk.ui.features.pin.BCUiPinViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BCUiPinViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The argument order follows this constructor, with the PIN repository before the notification
     * and card repositories. This is not the order the other factories use, so check the
     * constructor before reordering.
     */
    override fun invoke(scope: Scope, parms: ParametersHolder) = BCUiPinViewModel(
        scope.get<Application>(),
        scope.get<PinRepository>(),
        scope.get<NotificationRepository>(),
        scope.get<CardRepository>(),
        scope.get<UserRepository>(),
        scope.get<SettingsRepository>(),
    )
}
