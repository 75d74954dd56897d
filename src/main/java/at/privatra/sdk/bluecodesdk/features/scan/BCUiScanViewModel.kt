/*
 * Holds the state of the camera scan screen: camera permission status, a callback for scanned
 * codes and flows for cancel, pause and resume. Assigning permissionService reads the camera
 * permission into permissionsGranted, so the service has to be set before that flag means
 * anything. The barcode callback passes each new code to codeScannedCallback and then emits
 * onPause. Each cancelPressed emission becomes a close-bottom-sheet UI action.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import android.Manifest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionService

import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

internal class BCUiScanViewModel(
    uiStateRepository: UiStateRepository,
    private val settingsRepository: SettingsRepository,
) : ViewModel() {
    var permissionService: PermissionService? = null
        set(value) {
            field = value
            // This is recomputed on every assignment, so assigning null resets the flag to false
            // instead of keeping the last value.
            permissionsGranted.value =
                value?.isPermissionGranted(permission = Manifest.permission.CAMERA) ?: false
        }

    internal var codeScannedCallback: ((String) -> Unit)? = null

    internal val permissionsGranted: MutableStateFlow<Boolean> =
        MutableStateFlow(value = false)

    /**
     * These flows have no replay or buffer, so values emitted while no collector is active are
     * dropped.
     */
    val cancelPressed = MutableSharedFlow<Unit>()
    val onPause = MutableSharedFlow<Unit>()
    val onResume = MutableSharedFlow<Unit>()

    val scanCallback: BarcodeCallback = object : BarcodeCallback {
        // Repeated results for the same code are ignored
        private var lastScannedCode: String? = null
        override fun barcodeResult(barcodeResult: BarcodeResult?) {
            // A null result or null text returns early and leaves lastScannedCode unchanged.
            val scannedCode = barcodeResult?.text ?: return
            // Only a code that differs from the previous one is reported. For example, scanning A,
            // A, B reports A and then B. lastScannedCode is never cleared here, so scanning A
            // again right after a resume is ignored.
            if (scannedCode != lastScannedCode) {
                lastScannedCode = scannedCode
                Timber.d("Scanned qrcode $scannedCode")
                codeScannedCallback?.invoke(scannedCode)
                // emit is a suspend function and barcodeResult is not, so the pause signal is sent
                // from a coroutine.
                viewModelScope.launch {
                    onPause.emit(Unit)
                }
            }
        }

        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {}
    }

    init {
        viewModelScope.launch {
            permissionsGranted.collect {
                if (!it) {
                    Timber.d("Permission denied")
                }
            }
        }

        viewModelScope.launch {
            cancelPressed.collect {
                Timber.d("Cancel pressed")
                // This collector runs for the lifetime of viewModelScope and is the only holder of
                // the repository.
                uiStateRepository.uiAction.emit(UiAction.OnCloseBottomSheet)
            }
        }
    }

    fun getPermissionsGranted(): Boolean = permissionsGranted.value

    fun setCodeScannedCallback(codeScannedCallback: (String) -> Unit) {
        this.codeScannedCallback = codeScannedCallback
    }
}
