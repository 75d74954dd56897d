package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.uistate.UiAction

/**
 * A helper class to close the bottom sheet.
 *
 * This class emits an `UiAction.OnCloseBottomSheet` event on the
 * UI action flow.
 */
internal class CloseBottomSheetCoroutine(private val handler: BottomSheetHandler) {
    /**
     * Emits the action to close the bottom sheet.
     */
    suspend operator fun invoke() {
        // Closing is only requested here; whatever collects the UI action stream performs it.
        handler.uiStateRepository.uiAction.emit(UiAction.OnCloseBottomSheet)
    }
}
