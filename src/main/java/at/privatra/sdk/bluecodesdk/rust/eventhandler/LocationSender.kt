/*
 * Converts one device location to a DTO, serializes it to JSON and hands it to the native bridge
 * under the bridge's handle.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.location.Location
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class LocationSender(
    private val bridge: NativeJsBridge,
    private val location: Location
) {
    fun send() {
        // The call is static, so the instance only supplies its handle.
        NativeJsBridge.setCurrentLocation(bridge.bridge, location.toDto().toJson())
    }
}
