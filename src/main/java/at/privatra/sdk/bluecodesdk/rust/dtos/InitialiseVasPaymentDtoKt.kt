/*
 * Maps VAS payment data from the webview feature into InitialiseVasPaymentDto, replacing each
 * missing string with an empty one.
 */
@file:JvmName("InitialiseVasPaymentDtoKt")

package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.features.webview.vas.dto.VasPaymentDataDto

/**
 * For example, a null cancel becomes cancelUrl "", and a null token becomes checkinCode "", while
 * keepMiniAppOpen passes through unchanged.
 */
internal fun VasPaymentDataDto.toDto(): InitialiseVasPaymentDto = InitialiseVasPaymentDto(
    checkinCode = this.token ?: "",
    keepMiniAppOpen = this.keepMiniAppOpen,
    cancelUrl = this.cancel ?: "",
    errorUrl = this.error ?: "",
    successUrl = this.success ?: "",
)
