package at.privatra.sdk.bluecodesdk.injection

import kotlin.reflect.KClass

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only clazz affects the result. The other arguments are ignored.
 */
internal object InjectionHelper {
    // Kotlin class used to read a definition parameter; scope and params are only checked for null
    @Suppress("UNUSED_PARAMETER")
    fun <T : Any> classOf(scope: Scope, name: String, params: ParametersHolder, destructuringName: String, clazz: Class<T>): KClass<T> {
        return clazz.kotlin
    }
}
