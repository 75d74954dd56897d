/*
 * Builds each kind of bottom sheet model from one shared set of title, background colour and
 * opened, popped and dismissed callbacks, so callers pass only the data specific to a kind. The
 * settings, NFC and onboarding methods also take a will-dismiss callback per call. The camera and
 * two custom methods take none, and the custom models then keep the base default of null.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt

/**
 * title and backgroundColor are public while the callbacks are private, so outside code can read
 * the shared look but cannot reach the callbacks through the factory.
 */
internal class BottomSheetModelFactory(
    val title: String?,
    private val onBottomSheetOpened: () -> Unit,
    private val onBottomSheetPopped: () -> Unit,
    private val onBottomSheetDismissed: () -> Unit,
    @ColorInt val backgroundColor: Int?,
) {
    /**
     * codeScannedCallback receives the scanned code as a String. It is given per call, unlike the
     * shared callbacks.
     */
    fun createCameraModel(codeScannedCallback: (String) -> Unit) = BottomSheetCameraModel(
        title = title,
        onBottomSheetOpened = onBottomSheetOpened,
        onBottomSheetPopped = onBottomSheetPopped,
        onBottomSheetDismissed = onBottomSheetDismissed,
        backgroundColor = backgroundColor,
        codeScannedCallback = codeScannedCallback,
    )

    fun createSettingsModel(onBottomSheetWillDismiss: (() -> Unit)?) = BottomSheetSettingsModel(
        title = title,
        onBottomSheetOpened = onBottomSheetOpened,
        onBottomSheetPopped = onBottomSheetPopped,
        onBottomSheetWillDismiss = onBottomSheetWillDismiss,
        onBottomSheetDismissed = onBottomSheetDismissed,
        backgroundColor = backgroundColor,
    )

    /**
     * params may be null and is only stored on the model. It reaches the fragment when
     * createFragment runs.
     */
    fun createNfcModel(params: String?, onBottomSheetWillDismiss: (() -> Unit)?) = BottomSheetNfcModel(
        title = title,
        onBottomSheetOpened = onBottomSheetOpened,
        onBottomSheetPopped = onBottomSheetPopped,
        onBottomSheetWillDismiss = onBottomSheetWillDismiss,
        onBottomSheetDismissed = onBottomSheetDismissed,
        backgroundColor = backgroundColor,
        params = params,
    )

    fun createOnboardingModel(url: String, onBottomSheetWillDismiss: (() -> Unit)?) =
        BottomSheetOnboardingModel(
            title = title,
            onBottomSheetOpened = onBottomSheetOpened,
            onBottomSheetPopped = onBottomSheetPopped,
            onBottomSheetWillDismiss = onBottomSheetWillDismiss,
            onBottomSheetDismissed = onBottomSheetDismissed,
            backgroundColor = backgroundColor,
            url = url,
        )

    fun createCustomModel(): BottomSheetCustomModel = BottomSheetCustomModel(
        title = title,
        onBottomSheetOpened = onBottomSheetOpened,
        onBottomSheetPopped = onBottomSheetPopped,
        onBottomSheetDismissed = onBottomSheetDismissed,
        backgroundColor = backgroundColor,
    )

    /**
     * customUrl and params are stored unchanged. Nothing here checks the URL.
     */
    fun createCustomUrlModel(customUrl: String, params: String?): BottomSheetCustomUrlModel =
        BottomSheetCustomUrlModel(
            title = title,
            customUrl = customUrl,
            onBottomSheetOpened = onBottomSheetOpened,
            onBottomSheetPopped = onBottomSheetPopped,
            onBottomSheetDismissed = onBottomSheetDismissed,
            backgroundColor = backgroundColor,
            params = params,
        )
}
