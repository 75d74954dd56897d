/*
 * Holds the scan screen's state and turns scanner results and button taps into notifications
 * posted to NotificationRepository. The camera permission is kept in a BehaviorRelay that is
 * filled when permissionService is assigned; a false value posts a camera-permission error. A
 * successful scan posts the scanned code, asks the fragment to pause through onPause, and posts a
 * tracking event. All subscriptions are kept in disposables and disposed in onCleared.
 */
package at.privatra.sdk.ui.features.scan

import android.Manifest

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.models.BCUiCameraPermissionError
import at.privatra.sdk.ui.business.notification.BCUiTrackingEventOnQrCodeScanned
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.bottomsheet.BottomSheetViewEventOnClose
import at.privatra.sdk.ui.libraries.com.google.zxing.Lib__ResultPoint
import at.privatra.sdk.ui.libraries.com.journeyapps.barcodescanner.Lib__BarcodeCallback
import at.privatra.sdk.ui.libraries.com.journeyapps.barcodescanner.Lib__BarcodeResult
import at.privatra.sdk.ui.presentation.viewservices.dialog.EventDialogClosed
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.ui.utils.rx.subscribeIO
import at.privatra.sdk.ui.utils.rx.subscribeMain

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.disposables.CompositeDisposable

class BCUiScanViewModel(
        private val notificationRepository: NotificationRepository,
        private val providerRepository: ProviderRepository,
        private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * A null service counts as not granted, so assigning null emits false.
     */
    var permissionService: PermissionService? = null
        set(value) {
            field = value
            _permissionsGranted.accept(value?.isPermissionGranted(Manifest.permission.CAMERA)
                    ?: false)
        }

    val disposables = CompositeDisposable()

    /**
     * Starts empty, so permissionsGranted reads false until permissionService has been set.
     */
    private val _permissionsGranted = BehaviorRelay.create<Boolean>()
    val cancelPressed = PublishRelay.create<Unit>()
    val bluetoothPressed = PublishRelay.create<Unit>()
    val onPause = PublishRelay.create<Unit>()
    val onResume = PublishRelay.create<Unit>()
    /**
     * Assigned once in init so that the fragment can pass the same callback to decodeSingle.
     */
    val scanCallback: Lib__BarcodeCallback

    val permissionsGranted: Boolean
        get() = _permissionsGranted.value ?: false

    val showBlueBuy: Boolean
        get() = settingsRepository.config.enableBlueBuy

    init {
        scanCallback = object : Lib__BarcodeCallback {
            // A result is ignored when its text is null or equal to the last posted text. For
            // example, scanning "A", then "A" again, then "B" posts only A and B. Only a
            // successful post updates this value.
            private var lastText: String? = null
            override fun barcodeResult(result: Lib__BarcodeResult?) {
                val text = result?.text
                if (text != null && text != lastText) {
                    lastText = text
                    // Send OnScan event
                    notificationRepository.post(BCUiScanViewEventOnScan(text))
                    // Pause the preview
                    onPause.accept(Unit)
                    // Track QR code scanned
                    val contractId = providerRepository.cardProvider?.currentContractId
                    // contractId is null when there is no card provider, and the event is still
                    // posted.
                    notificationRepository.post(BCUiTrackingEventOnQrCodeScanned(contractId))
                }
            }

            override fun possibleResultPoints(resultPoints: MutableList<Lib__ResultPoint>?) {
                // ignore
            }
        }

        // Because of distinctUntilChanged, an error is posted for the first false value. After
        // that, a new error is posted only when the value changes from true back to false.
        disposables.add(_permissionsGranted
                .distinctUntilChanged()
                .subscribeMain {
                    if (it == false) {
                        notificationRepository.post(BCUiScanViewEventOnError(BCUiCameraPermissionError))
                    }
                }
        )
        disposables.add(cancelPressed.subscribeMain {
                    notificationRepository.post(BCUiScanViewEventOnClose)
                }
        )
        // Posting comes first, then the preview is paused.
        disposables.add(bluetoothPressed.subscribeMain {
                    notificationRepository.post(BCUiScanViewEventOnBluetoothButton)
                    onPause.accept(Unit)
                }
        )
        // Both a bottom sheet and a dialog closing resume the preview; the fragment receives
        // onResume through subscribeMain.
        disposables.add(notificationRepository.bottomSheetViewEvent.subscribeIO {
                    if (it is BottomSheetViewEventOnClose) {
                        onResume.accept(Unit)
                    }
                }
        )
        disposables.add(notificationRepository.dialogEvent.subscribeIO {
                    if (it is EventDialogClosed) {
                        onResume.accept(Unit)
                    }
                }
        )
    }

    /**
     * Disposing here ends the subscriptions created in init.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
