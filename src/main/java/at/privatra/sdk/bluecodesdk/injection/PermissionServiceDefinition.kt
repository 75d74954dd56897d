package at.privatra.sdk.bluecodesdk.injection

import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for PermissionService that takes context as a parameter.
 * A context that is not a Fragment is passed on as null.
 *
 * Fetches dependencies (UserRepository, SettingsRepository) from the scope.
 */
internal object PermissionServiceDefinition : (Scope, ParametersHolder) -> PermissionServiceImpl {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): PermissionServiceImpl {
        val context = params.elementAt<Any>(0, Any::class)
        // as? gives null for a non-Fragment first parameter, so the service is built without a
        // Fragment instead of failing like MessageServiceDefinition.
        val fragment = context as? Fragment
        // Both repositories come from the resolving scope, not from the caller's parameters.
        return PermissionServiceImpl(
            fragment = fragment,
            userRepository = scope.get<UserRepository>(),
            settingsRepository = scope.get<SettingsRepository>()
        )
    }
}
