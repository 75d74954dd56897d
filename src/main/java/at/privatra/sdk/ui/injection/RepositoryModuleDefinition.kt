/*
 * Fills a module with nine definitions: SharedPreferences, BCTokenManager and BCBluetoothManager,
 * then six repository implementations. Each goes through the same steps in the same order: an
 * lh.a_2 built from scopeRegistry.a(), its class, null, its definition object, kind and an empty
 * list is wrapped in e(...), passed to module.f, also passed to module.h when module.e() is true,
 * and finally handed to lh.e. The six repositories additionally chain .a(null).a(Interface::class)
 * onto what lh.e returns.
 */
package at.privatra.sdk.ui.injection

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
import lh.d_2
import nh.e
import ph.a_2
import qh.a
import th.c_2
import vh.a

/**
 * Keeps no state of its own, so calling it twice on one module runs all nine sequences again.
 */
internal object RepositoryModuleDefinition : (a_2) -> Unit {
    override fun invoke(module: a_2) {
        // Every definition is a singleton in the root scope; the implementations are also bound to their interface
        val scopeRegistry = c_2.e
        // Both values are shared by all nine definitions; kind is read once, while
        // scopeRegistry.a() is called afresh for each definition.
        val kind = d_2.Singleton

        // SharedPreferences, BCTokenManager and BCBluetoothManager are passed by their own class
        // and get no chained interface call afterwards.
        val sharedPreferencesInstanceFactory = e(
            lh.a_2(scopeRegistry.a(), SharedPreferences::class, null, SharedPreferencesFactory, kind, emptyList())
        )
        module.f(sharedPreferencesInstanceFactory)
        // module.h runs only when module.e() is true, and always after module.f for the same
        // object; this check is repeated for every definition.
        if (module.e()) {
            module.h(sharedPreferencesInstanceFactory)
        }
        // The return value is dropped here; only the repository blocks chain calls onto what lh.e
        // returns.
        lh.e(module, sharedPreferencesInstanceFactory)

        val tokenManagerInstanceFactory = e(
            lh.a_2(scopeRegistry.a(), BCTokenManager::class, null, TokenManagerFactory, kind, emptyList())
        )
        module.f(tokenManagerInstanceFactory)
        if (module.e()) {
            module.h(tokenManagerInstanceFactory)
        }
        lh.e(module, tokenManagerInstanceFactory)

        val bluetoothManagerInstanceFactory = e(
            lh.a_2(scopeRegistry.a(), BCBluetoothManager::class, null, BluetoothManagerFactory, kind, emptyList())
        )
        module.f(bluetoothManagerInstanceFactory)
        if (module.e()) {
            module.h(bluetoothManagerInstanceFactory)
        }
        lh.e(module, bluetoothManagerInstanceFactory)

        // From here on the class passed is the implementation, such as ProviderRepositoryImpl, not
        // the interface the factories ask for.
        val providerRepositoryInstanceFactory = e(
            lh.a_2(
                scopeRegistry.a(), ProviderRepositoryImpl::class, null, ProviderRepositoryImplDefinition, kind,
                emptyList()
            )
        )
        module.f(providerRepositoryInstanceFactory)
        if (module.e()) {
            module.h(providerRepositoryInstanceFactory)
        }
        // The chain ends in ProviderRepository::class, the class that NavigationServiceFactory,
        // ProgressServiceDefinition and ReviewServiceDefinition pass to scope.f;
        // SettingsRepository and UserRepository below are likewise the classes requested by
        // StatusBarColorManagerFactory and DeviceServiceDefinition.
        lh.e(module, providerRepositoryInstanceFactory).a(null)
            .a(ProviderRepository::class)

        val settingsRepositoryInstanceFactory = e(
            lh.a_2(
                scopeRegistry.a(), SettingsRepositoryImpl::class, null, SettingsRepositoryImplDefinition, kind,
                emptyList()
            )
        )
        module.f(settingsRepositoryInstanceFactory)
        if (module.e()) {
            module.h(settingsRepositoryInstanceFactory)
        }
        lh.e(module, settingsRepositoryInstanceFactory).a(null)
            .a(SettingsRepository::class)

        val userRepositoryInstanceFactory = e(
            lh.a_2(
                scopeRegistry.a(), UserRepositoryImpl::class, null, UserRepositoryImplDefinition, kind,
                emptyList()
            )
        )
        module.f(userRepositoryInstanceFactory)
        if (module.e()) {
            module.h(userRepositoryInstanceFactory)
        }
        lh.e(module, userRepositoryInstanceFactory).a(null)
            .a(UserRepository::class)

        val notificationRepositoryInstanceFactory = e(
            lh.a_2(
                scopeRegistry.a(), NotificationRepositoryImpl::class, null, NotificationRepositoryImplDefinition,
                kind, emptyList()
            )
        )
        module.f(notificationRepositoryInstanceFactory)
        if (module.e()) {
            module.h(notificationRepositoryInstanceFactory)
        }
        lh.e(module, notificationRepositoryInstanceFactory).a(null)
            .a(NotificationRepository::class)

        val pinRepositoryInstanceFactory = e(
            lh.a_2(
                scopeRegistry.a(), PinRepositoryImpl::class, null, PinRepositoryImplDefinition, kind,
                emptyList()
            )
        )
        module.f(pinRepositoryInstanceFactory)
        if (module.e()) {
            module.h(pinRepositoryInstanceFactory)
        }
        lh.e(module, pinRepositoryInstanceFactory).a(null)
            .a(PinRepository::class)

        val cardRepositoryInstanceFactory = e(
            lh.a_2(
                scopeRegistry.a(), CardRepositoryImpl::class, null, CardRepositoryImplDefinition, kind,
                emptyList()
            )
        )
        module.f(cardRepositoryInstanceFactory)
        if (module.e()) {
            module.h(cardRepositoryInstanceFactory)
        }
        lh.e(module, cardRepositoryInstanceFactory).a(null)
            .a(CardRepository::class)

        val blueBuyRepositoryInstanceFactory = e(
            lh.a_2(
                scopeRegistry.a(), BlueBuyRepositoryImpl::class, null, BlueBuyRepositoryImplDefinition, kind,
                emptyList()
            )
        )
        module.f(blueBuyRepositoryInstanceFactory)
        if (module.e()) {
            module.h(blueBuyRepositoryInstanceFactory)
        }
        // Same chain as the other five repositories; NotificationRepository, PinRepository,
        // CardRepository and BlueBuyRepository are not requested by any factory in this document.
        lh.e(module, blueBuyRepositoryInstanceFactory).a(null)
            .a(BlueBuyRepository::class)
    }
}
