/*
 * Builds BCUiVasWebViewViewModel for Koin from the settings, notification and provider
 * repositories plus the device and review view services.
 */
package at.privatra.sdk.ui.injection

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewViewModel
import at.privatra.sdk.ui.presentation.viewservices.device.DeviceService
import at.privatra.sdk.ui.presentation.viewservices.review.ReviewService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BCUiVasWebViewViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Unlike the plain web view factory, this one also needs DeviceService and ReviewService. Both
     * must be registered in the scope, or Koin throws when the view model is requested.
     */
    override fun invoke(scope: Scope, parms: ParametersHolder) = BCUiVasWebViewViewModel(
        scope.get<SettingsRepository>(),
        scope.get<NotificationRepository>(),
        scope.get<DeviceService>(),
        scope.get<ReviewService>(),
        scope.get<ProviderRepository>(),
    )
}
