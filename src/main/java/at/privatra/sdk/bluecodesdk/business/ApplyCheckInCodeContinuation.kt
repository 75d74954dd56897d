package at.privatra.sdk.bluecodesdk.business

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.SetDeepLinkDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal suspend fun BCUiSdkImpl.applyCheckInCode(
    urlScheme: String,
    code: String
): Any? {
    val checkInCode = "$urlScheme://payment-request?code=$code"
    // When a bridge exists, the link is delivered now and the bridge is returned; otherwise it is
    // stored and null is returned.
    DependencyProvider.bridgeEventHandler.mainBridgeOrNull?.let { bridge ->
        NativeJsBridge.setDeepLink(bridge.bridge, SetDeepLinkDto(checkInCode, null).toJson())
        return bridge.bridge
    } ?: run {
        // no bridge yet: keep the link until the mini app is started
        settingsRepository.config.urlScheme = checkInCode
    }
    return null
}
