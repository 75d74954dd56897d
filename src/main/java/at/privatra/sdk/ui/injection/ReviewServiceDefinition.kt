/*
 * Builds a ReviewServiceImpl around the ProviderRepository scope.f returns for that interface
 * class, ignoring parameters and returning the service typed as Any.
 */
package at.privatra.sdk.ui.injection

import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.presentation.viewservices.review.ReviewServiceImpl

internal object ReviewServiceDefinition : Function2<uh.a_2, rh.a_2, Any> {
    override fun invoke(
        scope: uh.a_2,
        parameters: rh.a_2
    ): Any {
        return ReviewServiceImpl(scope.f<ProviderRepository>(ProviderRepository::class, null, null))
    }
}
