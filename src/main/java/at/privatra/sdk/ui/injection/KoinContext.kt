/*
 * Builds an isolated Koin container from the stored Application and the SDK's modules, created
 * lazily on the first getKoin call.
 */
package at.privatra.sdk.ui.injection

import android.annotation.SuppressLint
import android.app.Application

import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication

@SuppressLint("StaticFieldLeak")
// only the Application is held statically
internal object KoinContext {

    private lateinit var application: Application

    fun init(application: Application) {
        KoinContext.application = application
    }

    fun getKoin(): Koin = koin

    /**
     * Requires init to have run first, otherwise reading the lateinit application throws; later
     * init calls do not rebuild the container.
     */
    private val koin: Koin by lazy {
        koinApplication {
            androidContext(application)
            modules(InjectionModules.modules)
        }.koin
    }
}
