/*
 * Adds FLAG_SECURE to a dialog's window outside test environments; the flag is never removed here,
 * and a dialog without a window is skipped.
 */
@file:JvmName("ScreenProtectionServiceKt")

package at.privatra.sdk.bluecodesdk.presentation.viewservices.secure

import android.app.Dialog
import android.view.WindowManager

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider

fun Dialog.setScreenProtection() {
    if (!DependencyProvider.settingsRepository.isTestEnvironment) {
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
