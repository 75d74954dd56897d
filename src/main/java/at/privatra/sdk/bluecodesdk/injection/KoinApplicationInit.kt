package at.privatra.sdk.bluecodesdk.injection

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module

/**
 * Declares the SDK's own Koin container: the application set by KoinContext.init, the modules of
 * InjectionModules, then the repository and service definitions (repositoryModule,
 * ServiceModule), which override the plain singles of InjectionModules with their bound forms.
 */
internal object KoinApplicationInit : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        with(koinApplication) {
            androidContext(checkNotNull(KoinContext.application) { "KoinContext.init was not called." })
            modules(InjectionModules.modules + listOf(repositoryModule, module { ServiceModule(this) }))
        }
    }
}
