/*
 * Builds a BridgeEventHandler by pulling each collaborator from the given Koin scope. The IO and
 * Main coroutine scopes are picked by name, and the context comes from androidContext(). The
 * parameters argument is ignored, so every call yields a handler wired only from what the scope
 * already holds.
 */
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
 * Implements the (Scope, ParametersHolder) -> T shape that Koin uses for definitions, so this
 * object can be passed wherever a definition lambda is expected.
 */
internal object BridgeEventHandlerFactory : (Scope, ParametersHolder) -> BridgeEventHandler {
    @Suppress("MaxLineLength")
    override fun invoke(scope: Scope, parameters: ParametersHolder): BridgeEventHandler {
        // Each get throws if the scope has no binding for that type or qualifier, so the "IO" and
        // "Main" names must match how the coroutine scopes are registered. androidContext()
        // likewise needs an Android context to be set in the container.
        return BridgeEventHandler(
            bcWrapper = scope.get<BCWrapper>(),
            userRepository = scope.get<UserRepository>(),
            settingsRepository = scope.get<SettingsRepository>(),
            rendererRepository = scope.get<RendererRepository>(),
            uiStateRepository = scope.get<UiStateRepository>(),
            providerRepository = scope.get<ProviderRepository>(),
            notificationService = scope.get<NotificationService>(),
            notificationRepository = scope.get<NotificationRepository>(),
            viewStateRepository = scope.get<ViewStateRepository>(),
            appNetworkObserver = scope.get<AppNetworkObserver>(),
            appLifecycleObserver = scope.get<AppLifecycleObserver>(),
            coroutineScope = scope.get<CoroutineScope>(named("IO")),
            mainCoroutineScope = scope.get<CoroutineScope>(named("Main")),
            context = scope.androidContext(),
            setupPinUseCase = scope.get<SetupPinUseCase>(),
            enterPinUseCase = scope.get<EnterPinUseCase>()
        )
    }
}
