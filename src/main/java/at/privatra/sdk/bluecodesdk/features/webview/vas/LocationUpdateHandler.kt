/*
 * Handles each location fix in two steps. It first offers the fix to the view model's location
 * flow without suspending. It then sends the host config, serialized as JSON, to the main bridge
 * through the native JS bridge.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.location.Location
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class LocationUpdateHandler(private val viewModel: VasWebViewViewModel) : (Location) -> Unit {
    override fun invoke(location: Location) {
        viewModel.location.tryEmit(location)
        NativeJsBridge.setSdkHostConfig(
            viewModel.bridgeEventHandler.mainBridge.bridge,
            viewModel.bcWrapper.sdkHostConfig.toJson(),
        )
    }
}
