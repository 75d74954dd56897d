/*
 * Builds the VasWebViewViewModel for Koin, pulling its repositories, device and review services,
 * bridge event handler, BCWrapper and network observer from the resolving scope. Only one value
 * comes from the caller: the isOverlay flag, which must be supplied in the parameters when the
 * view model is requested.
 */
package at.privatra.sdk.bluecodesdk.injection

import android.app.Application
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewViewModel
import at.privatra.sdk.bluecodesdk.presentation.viewservices.device.DeviceService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.review.ReviewService
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for VasWebViewViewModel; expects a Boolean among the parameters.
 */
internal object VasWebViewViewModelDefinition : (Scope, ParametersHolder) -> VasWebViewViewModel {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): VasWebViewViewModel {
        // params.get<Boolean>() looks the flag up by its type rather than by position, unlike the
        // elementAt(0) lookups in MessageServiceDefinition and PermissionServiceDefinition, and
        // Koin throws a parameter exception when no Boolean was passed.
        return VasWebViewViewModel(
            application = scope.get<Application>(),
            settingsRepository = scope.get<SettingsRepository>(),
            uiStateRepository = scope.get<UiStateRepository>(),
            providerRepository = scope.get<ProviderRepository>(),
            deviceService = scope.get<DeviceService>(),
            bridgeEventHandler = scope.get<BridgeEventHandler>(),
            bcWrapper = scope.get<BCWrapper>(),
            reviewService = scope.get<ReviewService>(),
            networkObserver = scope.get<AppNetworkObserver>(),
            isOverlay = params.get<Boolean>(),
            notificationRepository = scope.get<NotificationRepository>(),
        )
    }
}
