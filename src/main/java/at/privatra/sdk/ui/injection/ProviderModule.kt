/*
 * Registers Koin singletons for the UI provider implementations, each also bound to its provider
 * interface so that asking for either type returns the same instance. Their repositories,
 * LifecycleObserver and Context are looked up in the Koin graph when an instance is first
 * requested.
 */
package at.privatra.sdk.ui.injection

import android.content.Context

import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.pin.PinRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.business.user.UserRepository
import at.privatra.sdk.ui.features.provider.BCUiCardProvider
import at.privatra.sdk.ui.features.provider.BCUiCardProviderImpl
import at.privatra.sdk.ui.features.provider.BCUiLoadingViewProvider
import at.privatra.sdk.ui.features.provider.BCUiLoadingViewProviderImpl
import at.privatra.sdk.ui.features.provider.BCUiSettingsProvider
import at.privatra.sdk.ui.features.provider.BCUiSettingsProviderImpl
import at.privatra.sdk.ui.presentation.viewservices.lifecycle.LifecycleObserver

import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Definitions are lazy: each factory lambda runs on the first request for its type, so a
 * dependency that cannot be resolved only shows up at that moment, not when the module is loaded.
 */
internal val providerModule = module {

    // The settings provider has the widest set of collaborators. Declaring it single keeps one
    // shared instance, and bind makes a request for BCUiSettingsProvider return that same object
    // rather than building a second one.
    single<BCUiSettingsProviderImpl> {
        BCUiSettingsProviderImpl(
            context = get<Context>(),
            notificationRepository = get<NotificationRepository>(),
            userRepository = get<UserRepository>(),
            pinRepository = get<PinRepository>(),
            lifecycleObserver = get<LifecycleObserver>(),
            cardRepository = get<CardRepository>(),
            settingsRepository = get<SettingsRepository>(),
        )
    } bind BCUiSettingsProvider::class
    // Takes no dependencies, so it can be created before any other definition is resolved.
    single<BCUiLoadingViewProviderImpl> { BCUiLoadingViewProviderImpl() } bind BCUiLoadingViewProvider::class
    // Shares the CardRepository singleton with the settings provider.
    single<BCUiCardProviderImpl> { BCUiCardProviderImpl(get<CardRepository>()) } bind BCUiCardProvider::class
}
