package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.notification.NotificationService
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.EnterPinUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.SetupPinUseCase
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Builds the handler by pulling every dependency from the Koin scope; the passed parameters are
 * ignored. Each definition requested here must be registered, or Koin throws on resolution.
 */
internal object BridgeEventHandlerFactory : (Scope, ParametersHolder) -> BridgeEventHandler {
    @Suppress("MaxLineLength")
    override fun invoke(p1: org.koin.core.scope.Scope, p2: ParametersHolder): BridgeEventHandler {
        // The IO and Main scopes are looked up by the qualifiers "IO" and "Main". These strings
        // must match the names used when those scopes are declared. The scope must also have an
        // Android context registered for androidContext to succeed.
        return BridgeEventHandler(
            bcWrapper = p1.get<BCWrapper>(),
            userRepository = p1.get<UserRepository>(),
            settingsRepository = p1.get<SettingsRepository>(),
            rendererRepository = p1.get<RendererRepository>(),
            uiStateRepository = p1.get<UiStateRepository>(),
            providerRepository = p1.get<ProviderRepository>(),
            notificationService = p1.get<NotificationService>(),
            notificationRepository = p1.get<NotificationRepository>(),
            viewStateRepository = p1.get<ViewStateRepository>(),
            appNetworkObserver = p1.get<AppNetworkObserver>(),
            appLifecycleObserver = p1.get<AppLifecycleObserver>(),
            coroutineScope = p1.get<CoroutineScope>(named("IO")),
            mainCoroutineScope = p1.get<CoroutineScope>(named("Main")),
            context = p1.androidContext(),
            setupPinUseCase = p1.get<SetupPinUseCase>(),
            enterPinUseCase = p1.get<EnterPinUseCase>()
        )
    }
}
