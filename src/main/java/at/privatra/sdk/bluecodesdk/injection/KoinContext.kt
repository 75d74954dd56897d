/*
 * Holds the application and a Koin container that is built once, from KoinApplicationInit, on the
 * first read of koin; init only stores the application.
 */
package at.privatra.sdk.bluecodesdk.injection

import android.app.Application
import org.koin.core.Koin
import org.koin.dsl.koinApplication

internal object KoinContext {

    internal var application: Application? = null

    val koin: Koin by lazy(KoinProvider)

    private object KoinProvider : () -> Koin {
        override fun invoke(): Koin {
            return koinApplication(appDeclaration = KoinApplicationInit).koin
        }
    }

    fun init(application: Application) {
        this.application = application
    }
}
