/*
 * Gathers the four Koin modules into one list so they can be loaded together.
 */
package at.privatra.sdk.ui.injection

internal object InjectionModules {
    val modules = listOf(
        serviceModule,
        repositoryModule,
        providerModule,
        viewModelModule,
    )
}
