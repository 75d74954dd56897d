/*
 * Constructs the payment view model for Koin, pulling seven dependencies from the scope: the
 * Application, five repositories and the onboarding view service.
 */
package at.privatra.sdk.ui.injection

import android.app.Application

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.pin.PinRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.payment.BCUiPaymentViewModel
import at.privatra.sdk.ui.presentation.viewservices.onboarding.OnboardingService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BCUiPaymentViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The arguments are positional and the get calls run left to right, so their order must match
     * the constructor. If any type is unregistered, Koin throws and no view model is created.
     */
    override fun invoke(scope: Scope, parms: ParametersHolder) = BCUiPaymentViewModel(
        scope.get<Application>(),
        scope.get<CardRepository>(),
        scope.get<NotificationRepository>(),
        scope.get<ProviderRepository>(),
        scope.get<SettingsRepository>(),
        scope.get<PinRepository>(),
        scope.get<OnboardingService>(),
    )
}
