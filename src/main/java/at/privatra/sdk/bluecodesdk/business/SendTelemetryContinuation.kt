/*
 * Sends one telemetry request named "didInitializePrivatra", with null as its second field,
 * through the wrapper.
 */
package at.privatra.sdk.bluecodesdk.business

import at.privatra.sdk.bluecodesdk.rust.dtos.TelemetryRequestDto

internal suspend fun BCUiSdkImpl.sendTelemetry() {
    wrapper.sendTelemetryRequest(
        TelemetryRequestDto(
            "didInitializePrivatra",
            null
        )
    )
}
