/*
 * Suspends while collecting the view model's navigation bar visibility flow into a
 * NavigationBarVisibleEmitter for the fragment.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class NavigationBarVisibleCollector(private val fragment: VasWebViewFragmentImpl) {
    suspend fun collect() {
        fragment.viewModel.isNavigationBarVisible.collect(
            NavigationBarVisibleEmitter(fragment),
        )
    }
}
