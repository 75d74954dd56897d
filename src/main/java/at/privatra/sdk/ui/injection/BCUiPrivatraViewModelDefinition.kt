/*
 * Builds a BCUiPrivatraViewModel as a Function2 over a scope and a parameter value. invoke asks
 * the scope's f for ten values, each keyed by a class with two null arguments, and passes them to
 * the constructor in its parameter order.
 */
package at.privatra.sdk.ui.injection

import android.app.Application
import androidx.lifecycle.ViewModel
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.pin.PinRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.privatra.BCUiPrivatraViewModel
import at.privatra.sdk.ui.features.provider.BCUiCardProvider
import at.privatra.sdk.ui.features.provider.BCUiSettingsProvider
import at.privatra.sdk.ui.presentation.viewservices.lifecycle.LifecycleObserver
import at.privatra.sdk.ui.presentation.viewservices.onboarding.OnboardingService
import at.privatra.sdk.ui.presentation.viewservices.pin.PinService
import kotlin.jvm.functions.Function2
import uh.a_2

internal object BCUiPrivatraViewModelDefinition : Function2<a_2, rh.a_2, ViewModel> {
    /**
     * Kotlin evaluates these calls left to right, so the scope is asked for Application first and
     * LifecycleObserver last. Moving a call changes which constructor parameter receives that
     * value. PinService, OnboardingService and LifecycleObserver are requested under the same
     * classes that ServiceModule names for its PinServiceImpl, OnboardingServiceImpl and
     * LifecycleObserver entries.
     */
    override fun invoke(
        scope: a_2,
        params: rh.a_2
    ): ViewModel = BCUiPrivatraViewModel(scope.f(Application::class, null, null),
        scope.f(CardRepository::class, null, null),
        scope.f(NotificationRepository::class, null, null),
        scope.f(SettingsRepository::class, null, null),
        scope.f(PinRepository::class, null, null),
        scope.f(BCUiSettingsProvider::class, null, null),
        scope.f(BCUiCardProvider::class, null, null),
        scope.f(OnboardingService::class, null, null),
        scope.f(PinService::class, null, null),
        scope.f(LifecycleObserver::class, null, null))
}
