/*
 * Supplies the bridge event handler as a zero-argument function, looking it up in Koin with the
 * stored qualifier and parameters on every call.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.business.getKoinScope
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [BridgeEventHandler] from the component's own scope, or from the SDK's Koin scope otherwise.
 */
internal class BridgeEventHandlerInjector(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> BridgeEventHandler {
    /**
     * Nothing is cached, so each call does a new lookup and returns whatever the chosen scope
     * holds at that moment.
     */
    override fun invoke(): BridgeEventHandler =
            if (component is KoinScopeComponent) {
                component.scope.get(BridgeEventHandler::class, qualifier, parameters)
            } else {
                component.getKoinScope().get(BridgeEventHandler::class, qualifier, parameters)
            }
}
