/*
 * Builds the settings view model from the Application plus the notification, provider and settings
 * repositories found in the Koin scope.
 */
package at.privatra.sdk.ui.injection

import android.app.Application

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.settings.BCUiSettingsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BCUiSettingsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The arguments are positional, so any change to the constructor's parameter list must be
     * mirrored in the order of these get calls.
     */
    override fun invoke(scope: Scope, parms: ParametersHolder) = BCUiSettingsViewModel(
        scope.get<Application>(),
        scope.get<NotificationRepository>(),
        scope.get<ProviderRepository>(),
        scope.get<SettingsRepository>(),
    )
}
