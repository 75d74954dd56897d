/*
 * Invoking it first calls requestLocationForMainVas and then mainVasDidLoad on the fragment's view
 * model, always in that order.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class MainVasLoadedAction(
    private val fragment: VasWebViewFragmentImpl,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.requestLocationForMainVas()
        fragment.viewModel.mainVasDidLoad()
    }
}
