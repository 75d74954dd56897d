/*
 * Maps the public PIN handling modes onto two DTO modes: only DEFAULT leaves the SDK in charge,
 * and both app modes become MANAGED_BY_APP.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.public_.models.BCUiPinHandlingMode

internal fun BCUiPinHandlingMode.toDto() = when (this) {
    BCUiPinHandlingMode.DEFAULT -> PinModesDto.MANAGED_BY_SDK
    BCUiPinHandlingMode.PINCREATEDBYAPP,
    BCUiPinHandlingMode.PINVERIFIEDBYAPP -> PinModesDto.MANAGED_BY_APP
}
