/*
 * Builds the bluebuy screen's view model for Koin, so a Koin definition can use this class as its
 * creation function. Each call pulls the Application and four repositories from the scope passed
 * in.
 */
package at.privatra.sdk.ui.injection

import android.app.Application

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.bluebuy.BlueBuyRepository
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BCUiBluebuyViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The arguments are positional, so the get calls must stay in the constructor's parameter
     * order. Koin throws if any of these types has no definition in the scope.
     */
    override fun invoke(scope: Scope, parms: ParametersHolder) = BCUiBluebuyViewModel(
        scope.get<Application>(),
        scope.get<CardRepository>(),
        scope.get<NotificationRepository>(),
        scope.get<BlueBuyRepository>(),
        scope.get<ProviderRepository>(),
    )
}
