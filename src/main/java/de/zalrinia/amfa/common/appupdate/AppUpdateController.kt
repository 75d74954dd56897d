/*
 * Runs a flexible in-app update through the Play Core update manager and reports when the download
 * is done. startUpdate registers an install-state listener, then fetches update info and either
 * launches the flexible flow through the given launcher or removes the listener again. While the
 * status is PENDING or DOWNLOADING, progress is logged. On DOWNLOADED the callback receives this
 * controller, which can then call stop to have the manager install the update. Any other status
 * unregisters the listener.
 */
package de.zalrinia.amfa.common.appupdate

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.zalrinia.android.core.logging.Logger
import kotlin.math.roundToInt

class AppUpdateController(context: Context, private val onDownloadComplete: (AppUpdateController) -> Unit) {

    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)

    private val installStateListener = InstallStateUpdatedListener { state -> handleInstallState(state) }

    private fun handleInstallState(state: InstallState) {
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> onDownloadComplete(this)
            InstallStatus.PENDING,
            InstallStatus.DOWNLOADING -> logDownloadProgress(state)
            else -> completeUpdate()
        }
    }

    private fun logDownloadProgress(state: InstallState) {
        // Returning on a zero total avoids dividing by zero before the download size is known.
        if (state.totalBytesToDownload() == 0L) return

        // For example, 3,500,000 of 7,000,000 bytes gives 0.5, which times 100 rounds to 50.
        val progress = (100 * (state.bytesDownloaded().toFloat()
                / state.totalBytesToDownload().toFloat()))
            .roundToInt()

        Logger.debug("Downloading app update: $progress%")
    }

    private fun completeUpdate() {
        appUpdateManager.unregisterListener(installStateListener)
    }

    fun startUpdate(launcher: ActivityResultLauncher<IntentSenderRequest>) {
        // The listener stays registered until a final status arrives, or is removed when no
        // update is started or in progress below.
        appUpdateManager.registerListener(installStateListener)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                val options = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, launcher, options)
            } else if (appUpdateInfo.updateAvailability() != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                completeUpdate()
            }
        }.addOnFailureListener { completeUpdate() }
    }

    /**
     * Asks the update manager to install the downloaded update; call it after onDownloadComplete
     * has fired.
     */
    fun stop() {
        appUpdateManager.completeUpdate()
    }
}
