/*
 * Suspends while feeding the view model's footerVisible flow into a FooterVisibilityCollector.
 */
package at.privatra.sdk.bluecodesdk.features.main

internal suspend fun FooterVisibilityJob(fragment: MainFragment) {
    fragment.viewModelLazy.value.footerVisible
        .collect(FooterVisibilityCollector(fragment))
}
