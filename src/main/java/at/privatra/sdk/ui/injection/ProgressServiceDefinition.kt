/*
 * Builds a ProgressServiceImpl around the ProviderRepository that scope.f returns for the
 * interface class; parameters are unused and the result is typed as Any.
 */
package at.privatra.sdk.ui.injection

import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressServiceImpl

internal object ProgressServiceDefinition : Function2<uh.a_2, rh.a_2, Any> {
    override fun invoke(
        scope: uh.a_2,
        parameters: rh.a_2
    ): Any {
        return ProgressServiceImpl(scope.f<ProviderRepository>(ProviderRepository::class, null, null))
    }
}
