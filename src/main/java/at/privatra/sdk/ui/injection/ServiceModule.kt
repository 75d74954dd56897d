/*
 * Adds the UI services to the module passed to invoke, one entry at a time in a fixed sequence.
 * Each entry is a descriptor built by lh.a_2 from c_2.e.a(), the class the entry is keyed by, a
 * null, the object whose invoke constructs the instance, a d_2 kind and an empty list. The
 * descriptor is wrapped, then handed to module.f and, together with the module, to e. Five entries
 * use d_2.Factory with the nh.a_2 wrapper. The other eight use d_2.Singleton with nh.e and take
 * extra steps after registration.
 */
package at.privatra.sdk.ui.injection

import at.privatra.sdk.ui.presentation.viewservices.device.DeviceService
import at.privatra.sdk.ui.presentation.viewservices.device.DeviceServiceImpl
import at.privatra.sdk.ui.presentation.viewservices.lifecycle.LifecycleObserver
import at.privatra.sdk.ui.presentation.viewservices.locale.LocaleProvider
import at.privatra.sdk.ui.presentation.viewservices.location.LocationService
import at.privatra.sdk.ui.presentation.viewservices.location.LocationServiceImpl
import at.privatra.sdk.ui.presentation.viewservices.message.MessageService
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.ui.presentation.viewservices.notification.NotificationService
import at.privatra.sdk.ui.presentation.viewservices.notification.NotificationServiceImpl
import at.privatra.sdk.ui.presentation.viewservices.onboarding.OnboardingService
import at.privatra.sdk.ui.presentation.viewservices.onboarding.OnboardingServiceImpl
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.ui.presentation.viewservices.pin.PinService
import at.privatra.sdk.ui.presentation.viewservices.pin.PinServiceImpl
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressService
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressServiceImpl
import at.privatra.sdk.ui.presentation.viewservices.review.ReviewService
import at.privatra.sdk.ui.presentation.viewservices.review.ReviewServiceImpl
import at.privatra.sdk.ui.presentation.viewservices.statusbar.StatusBarColorManager
import kotlin.jvm.functions.Function1
import lh.d_2
import lh.e
import ph.a_2
import th.c_2

internal object ServiceModule : Function1<a_2, Unit> {
    /**
     * Each wrapped descriptor is kept in a local so that module.f and e receive the same object;
     * wrapping the descriptor a second time would create a separate instance.
     */
    override fun invoke(module: a_2) {
        // Definitions that build a new instance on every request
        val factory = nh.a_2(lh.a_2(c_2.e.a(), NavigationService::class, null, NavigationServiceFactory, d_2.Factory, emptyList()))
        module.f(factory)
        e(module, factory)
        // MessageService, PermissionService, StatusBarColorManager and LocaleProvider follow the
        // NavigationService pattern: only module.f and e are called, with no module.e() check and
        // no pairing with a second class.
        val factory2 = nh.a_2(lh.a_2(c_2.e.a(), MessageService::class, null, MessageServiceFactory, d_2.Factory, emptyList()))
        module.f(factory2)
        e(module, factory2)
        val factory3 = nh.a_2(lh.a_2(c_2.e.a(), PermissionService::class, null, PermissionServiceFactory, d_2.Factory, emptyList()))
        module.f(factory3)
        e(module, factory3)
        val factory4 = nh.a_2(lh.a_2(c_2.e.a(), StatusBarColorManager::class, null, StatusBarColorManagerFactory, d_2.Factory, emptyList()))
        module.f(factory4)
        e(module, factory4)
        val factory5 = nh.a_2(lh.a_2(c_2.e.a(), LocaleProvider::class, null, LocaleProviderFactory, d_2.Factory, emptyList()))
        module.f(factory5)
        e(module, factory5)
        // Singletons, bound to their service interfaces where one exists
        val progressFactory = nh.e(lh.a_2(c_2.e.a(), ProgressServiceImpl::class, null, ProgressServiceDefinition, d_2.Singleton, emptyList()))
        module.f(progressFactory)
        if (module.e()) {
            module.h(progressFactory)
        }
        vh.a_2.a(qh.a_2.a(e(module, progressFactory), null), ProgressService::class)
        // ReviewServiceImpl goes through the same four steps as the progress entry, with
        // ReviewService as the paired class.
        val reviewFactory = nh.e(lh.a_2(c_2.e.a(), ReviewServiceImpl::class, null, ReviewServiceDefinition, d_2.Singleton, emptyList()))
        module.f(reviewFactory)
        if (module.e()) {
            module.h(reviewFactory)
        }
        vh.a_2.a(qh.a_2.a(e(module, reviewFactory), null), ReviewService::class)
        // The same sequence for NotificationServiceImpl, paired with NotificationService.
        val notificationFactory = nh.e(lh.a_2(c_2.e.a(), NotificationServiceImpl::class, null, NotificationServiceDefinition, d_2.Singleton, emptyList()))
        module.f(notificationFactory)
        if (module.e()) {
            module.h(notificationFactory)
        }
        vh.a_2.a(qh.a_2.a(e(module, notificationFactory), null), NotificationService::class)
        // LifecycleObserver has no separate interface, so it is registered and requested under its
        // own class, as BCUiPrivatraViewModelDefinition does.
        val factory6 = nh.e(lh.a_2(c_2.e.a(), LifecycleObserver::class, null, LifecycleObserverFactory, d_2.Singleton, emptyList()))
        module.f(factory6)
        if (module.e()) {
            module.h(factory6)
        }
        // Unlike the other Singleton entries, the result of e is not passed on to qh.a_2.a and
        // vh.a_2.a, so this entry is keyed only by LifecycleObserver.
        e(module, factory6)
        // The LocationServiceImpl and DeviceServiceImpl entries repeat the Singleton pattern,
        // paired with LocationService and DeviceService respectively.
        val factory7 = nh.e(lh.a_2(c_2.e.a(), LocationServiceImpl::class, null, LocationServiceDefinition, d_2.Singleton, emptyList()))
        module.f(factory7)
        if (module.e()) {
            module.h(factory7)
        }
        vh.a_2.a(qh.a_2.a(e(module, factory7), null), LocationService::class)
        val factory8 = nh.e(lh.a_2(c_2.e.a(), DeviceServiceImpl::class, null, DeviceServiceDefinition, d_2.Singleton, emptyList()))
        module.f(factory8)
        if (module.e()) {
            module.h(factory8)
        }
        vh.a_2.a(qh.a_2.a(e(module, factory8), null), DeviceService::class)
        // OnboardingServiceDefinition is the builder here. It requests ProgressService, the class
        // paired with the progress entry earlier in this invoke.
        val factory9 = nh.e(lh.a_2(c_2.e.a(), OnboardingServiceImpl::class, null, OnboardingServiceDefinition, d_2.Singleton, emptyList()))
        module.f(factory9)
        if (module.e()) {
            module.h(factory9)
        }
        vh.a_2.a(qh.a_2.a(e(module, factory9), null), OnboardingService::class)
        // BCUiPrivatraViewModelDefinition asks for PinService and OnboardingService by interface,
        // and these bindings resolve both to the singleton impls.
        val factory10 = nh.e(lh.a_2(c_2.e.a(), PinServiceImpl::class, null, PinServiceDefinition, d_2.Singleton, emptyList()))
        module.f(factory10)
        if (module.e()) {
            module.h(factory10)
        }
        // PinService is the last class paired here. A new Singleton service would need all four
        // steps repeated for its wrapper, including the module.e() check.
        vh.a_2.a(qh.a_2.a(e(module, factory10), null), PinService::class)
    }
}
