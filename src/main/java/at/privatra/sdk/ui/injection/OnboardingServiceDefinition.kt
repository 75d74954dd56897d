/*
 * Builds an OnboardingServiceImpl from five scope.f lookups, for Context, NotificationRepository,
 * ProviderRepository, CardRepository and ProgressService, in constructor order. ServiceModule
 * gives this object as the builder for its OnboardingServiceImpl Singleton entry and pairs
 * OnboardingService with that entry.
 */
package at.privatra.sdk.ui.injection

import android.content.Context
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.presentation.viewservices.onboarding.OnboardingServiceImpl
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressService
import kotlin.jvm.functions.Function2
import uh.a_2

internal object OnboardingServiceDefinition : Function2<a_2, rh.a_2, OnboardingServiceImpl> {
    override fun invoke(
        scope: a_2,
        params: rh.a_2
    ): OnboardingServiceImpl = OnboardingServiceImpl(
        scope.f(Context::class, null, null),
        scope.f(NotificationRepository::class, null, null),
        scope.f(ProviderRepository::class, null, null),
        scope.f(CardRepository::class, null, null),
        scope.f(ProgressService::class, null, null)
    )
}
