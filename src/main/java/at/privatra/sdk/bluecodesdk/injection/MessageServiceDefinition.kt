package at.privatra.sdk.bluecodesdk.injection

import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.presentation.viewservices.message.MessageServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition for MessageService that takes context as a parameter.
 * Only a Fragment is accepted as context.
 */
internal object MessageServiceDefinition : (Scope, ParametersHolder) -> MessageServiceImpl {
    /**
     * Builds a new MessageServiceImpl on every resolution, from the first parameter the caller
     * passed when resolving.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): MessageServiceImpl {
        val context = params.elementAt<Any>(0, Any::class)
        // Any first parameter that is not a Fragment fails here with IllegalArgumentException.
        return when (context) {
            is Fragment -> MessageServiceImpl(context)
            else -> throw IllegalArgumentException("MessageService not providable for class ${context.javaClass}")
        }
    }
}
