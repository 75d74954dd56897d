/*
 * Declares the Koin singletons behind the UI business layer: a private SharedPreferences file, the
 * SDK token and Bluetooth managers taken from their own accessors, and one implementation per
 * repository interface. The repositories are wired to each other through get, so building
 * PinRepository, CardRepository or BlueBuyRepository pulls in the settings, notification, user or
 * provider repositories they need. Definition order here does not matter, because Koin resolves
 * each dependency only when an instance is first requested.
 */
package at.privatra.sdk.ui.injection

import android.content.Context
import android.content.SharedPreferences

import at.privatra.sdk.bluetooth.BCBluetoothManager
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.ui.business.bluebuy.BlueBuyRepository
import at.privatra.sdk.ui.business.bluebuy.BlueBuyRepositoryImpl
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.card.CardRepositoryImpl
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.notification.NotificationRepositoryImpl
import at.privatra.sdk.ui.business.pin.PinRepository
import at.privatra.sdk.ui.business.pin.PinRepositoryImpl
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.provider.ProviderRepositoryImpl
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.business.settings.SettingsRepositoryImpl
import at.privatra.sdk.ui.business.user.UserRepository
import at.privatra.sdk.ui.business.user.UserRepositoryImpl
import at.privatra.sdk.ui.presentation.viewservices.device.DeviceService
import at.privatra.sdk.ui.presentation.viewservices.lifecycle.LifecycleObserver
import at.privatra.sdk.ui.presentation.viewservices.notification.NotificationService

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.bind
import org.koin.dsl.module

internal val repositoryModule = module {
    // androidApplication() needs Koin to have been started with an Android context, and
    // MODE_PRIVATE limits the file to this app. Within this module, only UserRepositoryImpl
    // receives these preferences.
    single<SharedPreferences> {
        androidApplication().getSharedPreferences(
            "at.privatra.sdk.ui.BCUiSharedPreferences",
            Context.MODE_PRIVATE,
        )
    }
    // Exposes the instance from BCTokenManager.Instance so repositories can receive it through
    // get. Koin calls the accessor once and caches the result.
    single<BCTokenManager> {
        BCTokenManager.Instance.get()
    }
    // Follows the same pattern for the Bluetooth manager, which only BlueBuyRepositoryImpl uses in
    // this module.
    single<BCBluetoothManager> {
        BCBluetoothManager.Instance.get()
    }
    // Settings depends on no other repository, so PinRepositoryImpl and CardRepositoryImpl can
    // resolve it without forming a cycle.
    single<SettingsRepositoryImpl> {
        SettingsRepositoryImpl(
            appContext = get<Context>(),
            tokenManager = get<BCTokenManager>(),
            lifecycleObserver = get<LifecycleObserver>(),
        )
    } bind SettingsRepository::class
    single<UserRepositoryImpl> {
        UserRepositoryImpl(
            sharedPreferences = get<SharedPreferences>(),
        )
    } bind UserRepository::class
    single<NotificationRepositoryImpl> {
        NotificationRepositoryImpl(
            appContext = get<Context>(),
        )
    } bind NotificationRepository::class
    // Building PinRepositoryImpl also creates the settings, user and notification repositories if
    // they do not exist yet.
    single<PinRepositoryImpl> {
        PinRepositoryImpl(
            tokenManager = get<BCTokenManager>(),
            settingsRepository = get<SettingsRepository>(),
            userRepository = get<UserRepository>(),
            lifecycleObserver = get<LifecycleObserver>(),
            notificationRepository = get<NotificationRepository>(),
        )
    } bind PinRepository::class
    // CardRepositoryImpl has the most dependencies. ProviderRepository is declared further down,
    // which works because resolution is lazy. NotificationService and DeviceService come from
    // outside this module.
    single<CardRepositoryImpl> {
        CardRepositoryImpl(
            appContext = get<Context>(),
            tokenManager = get<BCTokenManager>(),
            notificationRepository = get<NotificationRepository>(),
            settingsRepository = get<SettingsRepository>(),
            notificationService = get<NotificationService>(),
            providerRepository = get<ProviderRepository>(),
            deviceService = get<DeviceService>(),
        )
    } bind CardRepository::class
    // The provideRepository argument receives the same ProviderRepository singleton that
    // CardRepositoryImpl gets.
    single<BlueBuyRepositoryImpl> {
        BlueBuyRepositoryImpl(
            bluetoothManager = get<BCBluetoothManager>(),
            provideRepository = get<ProviderRepository>(),
            tokenManager = get<BCTokenManager>(),
            notificationRepository = get<NotificationRepository>(),
        )
    } bind BlueBuyRepository::class
    // Takes no constructor arguments, so it is a leaf of this dependency graph.
    single<ProviderRepositoryImpl> {
        ProviderRepositoryImpl()
    } bind ProviderRepository::class
}
