/*
 * Creates a new scope on Dispatchers.Main on each call, and its SupervisorJob stops one failed
 * child from cancelling its siblings.
 */
package at.privatra.sdk.bluecodesdk.injection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainScopeFactory : (Scope, ParametersHolder) -> CoroutineScope {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }
}
