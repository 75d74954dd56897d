/*
 * Creates the web view model from the settings, notification and provider repositories in the Koin
 * scope. These are the same three repositories the VAS factory uses, without its device and review
 * services.
 */
package at.privatra.sdk.ui.injection

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.webview.BCUiWebViewViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BCUiWebViewViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The positional order of settings, then notification, then provider must match the
     * constructor.
     */
    override fun invoke(scope: Scope, parms: ParametersHolder) = BCUiWebViewViewModel(
        scope.get<SettingsRepository>(),
        scope.get<NotificationRepository>(),
        scope.get<ProviderRepository>(),
    )
}
