/*
 * Connects a bottom sheet to BottomSheetRepository: back and close presses become emissions on two
 * shared flows, dismissal and popping go to the repository, and sheet height comes from the
 * model's percentage of display height.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepository
import at.privatra.sdk.bluecodesdk.business.models.BottomSheetModel
import at.privatra.sdk.bluecodesdk.features.webview.common.WebNavigable
import at.privatra.sdk.bluecodesdk.presentation.extensions.dpToPx
import at.privatra.sdk.bluecodesdk.presentation.extensions.getDisplayHeight
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class BottomSheetViewModel(
        private val application: Application,
        private val bottomSheetRepository: BottomSheetRepository
) :
        ViewModel() {

    val navigateBack = MutableSharedFlow<Unit>()
    val dismiss = MutableSharedFlow<Unit>()

    val model: BottomSheetModel?
        get() = bottomSheetRepository.getModel()

    fun onBackPressed(fragment: Fragment?) {
        fragment?.let {
            // A WebNavigable that returns true from navigateBack has handled the press itself, so
            // no navigateBack event is emitted.
            when (it) { // Allows the WebView to navigate back before dismissing the BottomSheet
                is WebNavigable -> if (it.navigateBack()) return
            }
            viewModelScope.launch { navigateBack.emit(Unit) }
        }
    }

    fun onClosePressed() {
        viewModelScope.launch {
            // The repository is told before dismiss is emitted, so its onWillDismiss work runs
            // first.
            bottomSheetRepository.onWillDismiss()
            dismiss.emit(Unit)
        }
    }

    fun onDismissed() {
        bottomSheetRepository.clearBottomSheets()
    }

    /**
     * Example: 50 percent of a 2000 px display gives 1000; a missing model, a null percentage or a
     * non-positive percentage gives 0.
     */
    fun getHeight(): Int = bottomSheetRepository.getModel()?.heightInPercent?.let { heightInPercent ->
        if (heightInPercent > 0) {
            val screenHeight = application.getDisplayHeight()
            return@let ((screenHeight * heightInPercent) / 100.0f).toInt()
        }
        0
    } ?: 0

    /**
     * Subtracts 45 dp and clamps at zero, so a zero height stays 0.
     */
    fun getContentHeight() = Math.max(getHeight() - application.dpToPx(45), 0)

    fun popBackStack() {
        bottomSheetRepository.popBottomSheet()
    }
}
