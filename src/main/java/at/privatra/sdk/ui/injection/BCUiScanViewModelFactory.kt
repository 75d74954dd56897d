/*
 * Gives Koin a creation function for the scan view model, which takes only the notification,
 * provider and settings repositories and no Application.
 */
package at.privatra.sdk.ui.injection

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.scan.BCUiScanViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BCUiScanViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each get call resolves from the scope at call time, and Koin throws if a type lacks a
     * definition.
     */
    override fun invoke(scope: Scope, parms: ParametersHolder) = BCUiScanViewModel(
        scope.get<NotificationRepository>(),
        scope.get<ProviderRepository>(),
        scope.get<SettingsRepository>(),
    )
}
