/*
 * Registers the view-side services of the presentation layer into the Koin module it is invoked
 * with. Entries declared with factory give a new instance on every lookup, which suits services
 * tied to one screen or handed a Fragment at lookup time. Entries declared with single or singleOf
 * are built once, on first use, and then shared by every caller. A binding declared with a type
 * argument or bind is keyed by that type, so callers request that type rather than the
 * implementation class.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.presentation.viewservices.brightness.ScreenBrightnessService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.device.DeviceService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.device.DeviceServiceImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.ViewLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.locale.LocaleProvider
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.message.MessageService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.notification.NotificationService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.notification.NotificationServiceImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.review.ReviewService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.review.ReviewServiceImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.secure.ScreenProtectionService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.statusbar.StatusBarColorManager
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind

/**
 * ServiceModule provides view-related services for the presentation layer
 * These services handle UI operations like navigation, locale management, etc.
 */
internal object ServiceModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // Each lookup of these types runs the named factory object again and returns a fresh
            // instance.
            factory<NavigationService>(definition = NavigationServiceFactory)
            factory<StatusBarColorManager>(definition = StatusBarColorManagerFactory)
            factory<ScreenProtectionService>(definition = ScreenProtectionServiceFactory)
            factory<LocaleProvider>(definition = LocaleProviderFactory)
            factory<ViewLifecycleObserver>(definition = ViewLifecycleObserverFactory)
            // MessageService takes context as parameter
            factory<MessageService>(definition = MessageServiceDefinition)
            // Callers pass the view object as the first parameter; anything that is not a Fragment
            // reaches PermissionServiceImpl as null instead of failing, unlike the MessageService
            // entry above.
            factory<PermissionService>(definition = PermissionServiceDefinition)
            // LocationService is initialized on demand
            single<LocationService>(definition = LocationServiceDefinition)
            // singleOf builds the implementation through its constructor, resolving each argument
            // from the graph, and bind also exposes it under the interface type.
            singleOf(::NotificationServiceImpl).bind<NotificationService>()
            singleOf(::DeviceServiceImpl).bind<DeviceService>()
            singleOf(::ReviewServiceImpl).bind<ReviewService>()
            // These two observers are registered only under their concrete class, so they must be
            // requested by that class.
            singleOf(::AppLifecycleObserver)
            singleOf(::AppNetworkObserver)
            factory<ScreenBrightnessService>(definition = ScreenBrightnessServiceFactory)
        }
    }
}
