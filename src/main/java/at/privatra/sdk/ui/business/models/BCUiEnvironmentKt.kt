/*
 * Converts the UI environment enum one-to-one by constant into the Bluetooth and token manager
 * environments. Both when expressions are exhaustive, so adding a BCUiEnvironment constant fails
 * compilation until both mappings handle it.
 */
@file:JvmName("BCUiEnvironmentKt")

package at.privatra.sdk.ui.business.models

import at.privatra.sdk.bluetooth.BCBluetoothManager
import at.privatra.sdk.token.BCTokenManager

internal fun BCUiEnvironment.toBluetoothEnvironment() =
    when (this) {
        BCUiEnvironment.PRODUCTION -> BCBluetoothManager.Environment.PRODUCTION
        BCUiEnvironment.SANDBOX -> BCBluetoothManager.Environment.SANDBOX
        BCUiEnvironment.STAGING -> BCBluetoothManager.Environment.STAGING
    }

internal fun BCUiEnvironment.toTokenEnvironment() =
    when (this) {
        BCUiEnvironment.PRODUCTION -> BCTokenManager.Environment.PRODUCTION
        BCUiEnvironment.SANDBOX -> BCTokenManager.Environment.SANDBOX
        BCUiEnvironment.STAGING -> BCTokenManager.Environment.STAGING
    }
