/*
 * Takes a measured header height, converts it with toDpi and sends it to the main bridge as the
 * layout position of the CARDS component, then stores the same converted value as the header view
 * height in the UI state repository.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.LayoutComponent
import at.privatra.sdk.bluecodesdk.rust.dtos.LayoutPositionDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toDpi
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal object HeaderHeightSetter : (Int) -> Unit {
    override fun invoke(height: Int) {
        // The header height is sent as the position of the CARDS component, not of a header
        // component.
        NativeJsBridge.setComponentLayoutPosition(
            DependencyProvider.bridgeEventHandler.mainBridge.bridge,
            LayoutPositionDto(
                LayoutComponent.CARDS,
                height.toDpi
            ).toJson()
        )
        DependencyProvider.uiStateRepository.headerViewHeight.value = height.toDpi
    }
}
