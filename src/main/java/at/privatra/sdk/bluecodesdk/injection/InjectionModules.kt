/*
 * Declares the Koin dependency graph for the SDK: repositories and use cases, device-facing
 * services and view models, gathered into one list together with the token SDK's module. Each
 * singleOf or viewModelOf entry lets Koin build the class from its primary constructor, resolving
 * each parameter from any loaded module. A constructor dependency that no module registers fails
 * only when that class is first resolved.
 */
package at.privatra.sdk.bluecodesdk.injection

import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.token.WebRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.user.UserRepositoryImpl
import at.privatra.sdk.bluecodesdk.features.bottomsheet.BottomSheetViewModel
import at.privatra.sdk.bluecodesdk.features.dialog.BCUiDialogViewModel
import at.privatra.sdk.bluecodesdk.features.main.MainViewModel
import at.privatra.sdk.bluecodesdk.features.scan.BCUiScanViewModel
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebViewViewModel
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewViewModel
import at.privatra.sdk.bluecodesdk.presentation.viewservices.device.DeviceServiceImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.notification.NotificationServiceImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.review.ReviewServiceImpl
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.EnterPinUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.LockUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.SetupPinUseCase
import at.privatra.sdk.token.injection.BCTokenInjectionModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

object InjectionModules {
    /**
     * These are compile-time constants, so they can be used as string values inside annotations as
     * well as in code.
     */
    const val IO = "IO"
    const val MAIN = "Main"

    /**
     * Each definition is created once and shared by every consumer for the life of the Koin
     * context, so the PIN and lock use cases are single shared objects too.
     */
    private val repositoryModule = module {
        singleOf(::ProviderRepositoryImpl)
        singleOf(::SettingsRepositoryImpl)
        singleOf(::UserRepositoryImpl)
        singleOf(::WebRepositoryImpl)
        singleOf(::NotificationRepositoryImpl)
        singleOf(::SetupPinUseCase)
        singleOf(::EnterPinUseCase)
        singleOf(::LockUseCase)
        singleOf(::BottomSheetRepositoryImpl)
    }

    /**
     * The lifecycle and network observers are held as one instance each, so every class that
     * injects them receives the same object.
     */
    private val serviceModule = module {
        singleOf(::NotificationServiceImpl)
        singleOf(::DeviceServiceImpl)
        singleOf(::ReviewServiceImpl)
        singleOf(::AppLifecycleObserver)
        singleOf(::AppNetworkObserver)
    }

    /**
     * A view model gets one instance per owning ViewModelStore rather than one app-wide instance.
     */
    private val viewModelModule = module {
        viewModelOf(::MainViewModel)
        viewModelOf(::BottomSheetViewModel)
        viewModelOf(::OnboardingWebViewViewModel)
        viewModelOf(::RustWebViewViewModel)
        viewModelOf(::BCUiScanViewModel)
        viewModelOf(::BCUiDialogViewModel)
        // These two use explicit definition lambdas instead of constructor references, so those
        // definitions decide how their parameters are supplied.
        viewModel(definition = BCUiPrivatraViewModelDefinition)
        viewModel(definition = VasWebViewViewModelDefinition)
    }

    /**
     * Aggregates all modules concerning dependency injection
     */
    val modules: List<Module> = listOf(
        serviceModule,
        repositoryModule,
        viewModelModule,
        BCTokenInjectionModule.tokenSdkModule,
    )

}
