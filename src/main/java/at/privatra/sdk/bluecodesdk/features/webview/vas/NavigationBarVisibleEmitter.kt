/*
 * Copies each emitted navigation bar visibility flag into the fragment's navigationBarVisibleState
 * value, replacing whatever it held before.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class NavigationBarVisibleEmitter(private val fragment: VasWebViewFragmentImpl) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.navigationBarVisibleState.value = value
    }
}
