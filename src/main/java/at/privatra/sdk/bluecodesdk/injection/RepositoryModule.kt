/*
 * Declares the Koin module that wires the SDK's repositories, use cases, shared preferences and
 * coroutine scopes as singletons. Each single is built lazily on first lookup and then reused, so
 * the order of the declarations does not matter. What matters is that every dependency a
 * constructor or factory asks for is registered in the started modules. singleOf entries resolve
 * every constructor argument by type through get(), while the lambda entries hand the scope and
 * parameters to a separate factory object.
 */
package at.privatra.sdk.bluecodesdk.injection

import android.content.Context
import android.content.SharedPreferences

import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepository
import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.token.WebRepository
import at.privatra.sdk.bluecodesdk.business.token.WebRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.EnterPinUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.LockUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.SetupPinUseCase

import kotlinx.coroutines.CoroutineScope

import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.qualifier
import org.koin.dsl.bind
import org.koin.dsl.module

internal val repositoryModule = module {
    // Every SharedPreferences lookup gets this one private file named UiDataStore, and creating it
    // needs a Context definition in the started Koin application.
    single<SharedPreferences> { get<Context>().getSharedPreferences("UiDataStore", Context.MODE_PRIVATE) }

    // bind adds the interface as a secondary type, so callers can ask for either
    // ProviderRepository or ProviderRepositoryImpl and receive the same instance.
    singleOf(::ProviderRepositoryImpl) bind ProviderRepository::class
    singleOf(::SettingsRepositoryImpl) bind SettingsRepository::class
    single<RendererRepository> { RendererRepositoryFactory.invoke(this, it) }
    single<UiStateRepository> { UiStateRepositoryFactory.invoke(this, it) }
    singleOf(::UserRepositoryImpl) bind UserRepository::class
    singleOf(::WebRepositoryImpl) bind WebRepository::class
    singleOf(::NotificationRepositoryImpl) bind NotificationRepository::class
    // The definition looks up the "Main" scope, so that qualifier must stay registered.
    single<BCWrapper> { BCWrapperDefinition.invoke(this, it) }
    single<BridgeEventHandler> { BridgeEventHandlerFactory.invoke(this, it) }
    // These use cases are registered under their concrete classes only, so they must be requested
    // by those exact types.
    singleOf(::SetupPinUseCase)
    singleOf(::EnterPinUseCase)
    singleOf(::LockUseCase)
    // These two scope singles differ only by qualifier. Renaming either one breaks lookups that use
    // the old string.
    single<CoroutineScope>(qualifier = qualifier("IO")) { IoScopeFactory.invoke(this, it) }
    single<CoroutineScope>(qualifier = qualifier("Main")) { MainScopeFactory.invoke(this, it) }
    singleOf(::BottomSheetRepositoryImpl) bind BottomSheetRepository::class
    single<ViewStateRepository> { ViewStateRepositoryFactory.invoke(this, it) }
}
