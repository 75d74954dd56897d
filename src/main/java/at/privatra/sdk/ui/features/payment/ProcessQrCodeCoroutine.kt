/*
 * Processes a scanned QR code through the view model's repository while showing progress, and
 * passes the result to handleQrCodeResponse.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.token.BCTokenNoNetworkException
import at.privatra.sdk.ui.business.models.map
import at.privatra.sdk.ui.presentation.extensions.toDialogModel
import at.privatra.sdk.ui.presentation.viewservices.message.DialogRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.DismissBottomSheets

internal suspend fun BCUiPaymentViewModel.processQrCodeCoroutine(qrCode: String, merchant: String, token: String, dismiss: Boolean) {
    try {
        // When progressService is null, the safe calls skip both showing and hiding progress.
        progressService?.progressVisible?.accept(true)
        val result = repository.processQrCode(qrCode, merchant, token)
        handleQrCodeResponse(result)
    } catch (e: Exception) {
        // A no-network failure raises a dialog whose action calls retryProcessQrCode; any other
        // exception falls back to showError.
        when (e) {
            is BCTokenNoNetworkException -> {
                val dialogModel = e.map().toDialogModel(context) {
                    retryProcessQrCode()
                }
                dialogRequest.raise(DialogRequest(dialogModel))
            }
            else -> showError()
        }
    } finally {
        // The finally block runs on success and on failure alike, so progress is hidden
        // afterwards; bottom sheets are dismissed only when dismiss is false.
        progressService?.progressVisible?.accept(false)
        if (dismiss.not()) {
            viewRequest.raise(DismissBottomSheets)
        }
    }
}
