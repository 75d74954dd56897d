package at.privatra.sdk.token.injection

import at.privatra.sdk.token.BCTokenManager
import org.koin.core.module.Module
import org.koin.dsl.module

object BCTokenInjectionModule {
    // A new module is built on every access
    val tokenSdkModule: Module
        get() = module {
            // Koin builds one manager per loaded module and reuses it.
            single {
                BCTokenManager.create()
            }
        }
}
