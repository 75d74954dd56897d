/*
 * Turns state held in UiStateRepository into flows that the main screen observes, and turns UI
 * actions into navigation requests. At construction it starts collecting uiAction. Each
 * bottom-sheet action becomes a BottomSheetNavigationRequest or a DismissBottomSheet on
 * navRequest. It also watches vasMounted to clear or reload the VAS url. The derived flows combine
 * visibility flags, header and card heights, and fullscreen settings, converting pixel values with
 * toDevicePx. The launched coroutines run in viewModelScope, and onCleared disposes the UI state
 * repository.
 */
package at.privatra.sdk.bluecodesdk.features.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepository
import at.privatra.sdk.bluecodesdk.business.models.BottomSheetModelFactory
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeOnboarding
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeVas
import at.privatra.sdk.bluecodesdk.business.token.WebRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.BottomSheetNavigationRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.DismissBottomSheet
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.bluecodesdk.rust.extenstions.toDevicePx
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

internal class MainViewModel(
    private val uiStateRepository: UiStateRepository,
    private val webRepository: WebRepository,
    private val bottomSheetRepository: BottomSheetRepository,
    private val viewStateRepository: ViewStateRepository,
) : ViewModel() {
    val resource = WebViewResourceType.MAIN
    /**
     * A MutableSharedFlow with no replay or buffer, so a request emitted while nobody collects is
     * dropped rather than delivered later.
     */
    val navRequest = MutableSharedFlow<NavigationRequest>()
    /**
     * Emits null when the VAS is unmounted and a url after a successful reload.
     */
    val vasUrl = MutableSharedFlow<String?>()
    val vasConnectionError = MutableSharedFlow<Unit>()
    /**
     * True only if the VAS is visible and the footer is hidden; for example, VAS true with footer
     * true gives false.
     */
    val vasVisible =
        combine(
            uiStateRepository.vasIsVisible,
            uiStateRepository.footerViewIsVisible,
            transform = { vasIsVisible, footerViewIsVisible -> vasIsVisible && !footerViewIsVisible })

    // Re-evaluated whenever the VAS visibility changes, the value itself is not used
    val vasTopMargin =
        combine(
            uiStateRepository.vasIsVisible,
            uiStateRepository.headerViewHeight,
            uiStateRepository.cardViewHeight,
            transform = { _, header, card -> (header + card).toDevicePx })
    /**
     * Fullscreen counts as enabled only with the flag set and a drag handler taller than 0, so a
     * height of 0 disables it even when the flag is true.
     */
    val isVasFullscreenEnabled = combine(
        uiStateRepository.isVasFullscreenEnabled,
        uiStateRepository.vasDragHandlerHeight,
        transform = { fullscreen, dragHandlerHeight -> fullscreen && dragHandlerHeight > 0 })
    /**
     * Checks the flag's current value when each request arrives, not the combined flow above, so
     * the drag handler height is not considered and later flag changes do not re-emit.
     */
    val setVasFullscreen =
        uiStateRepository.setVasFullscreen.map { it && uiStateRepository.isVasFullscreenEnabled.value }

    /**
     * Reports 0 while fullscreen is disabled; for example, flag false with height 40 gives 0.
     */
    val vasDragHandlerHeight = combine(
        uiStateRepository.isVasFullscreenEnabled,
        uiStateRepository.vasDragHandlerHeight,
        transform = { fullscreen, height -> if (!fullscreen) 0 else height })

    val headerVisible = uiStateRepository.headerViewIsVisible

    val footerVisible = uiStateRepository.footerViewIsVisible

    /**
     * Uses the same conversion as vasTopMargin but with the card height alone, without the header.
     */
    val footerTopMargin = uiStateRepository.cardViewHeight.map { it.toDevicePx }
    init {
        viewModelScope.launch {
            // Actions are handled one at a time, because the next one is collected only after
            // handleAction, including its suspending emits, returns.
            uiStateRepository.uiAction.collect { handleAction(it) }
        }
        initVas()
    }

    private suspend fun handleAction(state: UiAction) {
        when (state) {
            is UiAction.OnOpenBottomSheet -> {
                // The factory carries the title, callbacks and colour shared by every sheet kind,
                // and each branch below picks which model to build.
                val modelFactory =                                     BottomSheetModelFactory(
                    state.title, state.onBottomSheetOpened,
                    state.onBottomSheetPopped, state.onBottomSheetDismissed,
                    state.backgroundColor
                )
                val model = when (state.contentType) {
                    BottomSheetContentType.SETTINGS -> modelFactory.createSettingsModel(state.onBottomSheetWillDismiss)
                    // The onboarding url is fetched by a suspending call before the model is
                    // built.
                    BottomSheetContentType.ONBOARDING -> modelFactory.createOnboardingModel(
                        webRepository.getUrl(WebPageTypeOnboarding.INSTANCE), state.onBottomSheetWillDismiss
                    )
                    BottomSheetContentType.CUSTOM -> modelFactory.createCustomModel()
                    BottomSheetContentType.CUSTOM_URL -> {
                        // A null or blank url is logged and gives no model, so nothing is
                        // navigated.
                        if (!state.customUrl.isNullOrBlank())
                            modelFactory.createCustomUrlModel(state.customUrl, state.params)
                        else {
                            Timber.e("Invalid url passed for WebviewReceiveEventTypeOpenBottomSheet")
                            null
                        }
                    }
                    BottomSheetContentType.NFC -> modelFactory.createNfcModel(state.params, state.onBottomSheetWillDismiss)
                    else -> null
                }

                // A null model, from an invalid url or an unhandled content type, emits no
                // request.
                model?.let { navRequest.emit(BottomSheetNavigationRequest(model)) }
            }

            UiAction.OnCloseBottomSheet -> {
                // The repository is told about the dismissal before the dismiss request is
                // emitted.
                bottomSheetRepository.onWillDismiss()
                navRequest.emit(DismissBottomSheet)
            }

            is UiAction.OnOpenCameraBottomSheet ->
                navRequest.emit(
                    BottomSheetNavigationRequest(
                        BottomSheetModelFactory(
                            title = state.title,
                            onBottomSheetOpened = state.onBottomSheetOpened,
                            onBottomSheetPopped = state.onBottomSheetPopped,
                            onBottomSheetDismissed = state.onBottomSheetDismissed,
                            backgroundColor = state.backgroundColor,
                        ).createCameraModel(state.codeScannedCallback)
                    )
                )

            else -> { }
        }
    }

    // Only reloads while the view is visible; a failed load is reported as a connection error
    private suspend fun reloadVasUrl() {
        // When the view is hidden, the method returns without reloading and without reporting an
        // error.
        if (!viewStateRepository.isVisible().value)
            return
        Timber.d("Reload Url")
        try {
            // Returning here on success skips the error emission below.
            vasUrl.emit(webRepository.getUrl(WebPageTypeVas.INSTANCE))
            return
        } catch (_: Exception) { }
        // Reached only when fetching or emitting the url threw.
        vasConnectionError.emit(Unit)
        Timber.e("Failed to reload VAS-Url.")
    }

    private fun initVas() {
        viewModelScope.launch {
            // Two collectors split vasMounted by value: unmounting clears the url, and mounting
            // triggers a reload.
            uiStateRepository.vasMounted.filter { !it }.collect {
                vasUrl.emit(null)
            }
        }
        viewModelScope.launch {
            uiStateRepository.vasMounted.filter { it }.collect {
                reloadVasUrl()
            }
        }
    }

    fun isVasFullscreen(value: Boolean) {
        // Sets the current fullscreen state, which is separate from both isVasFullscreenEnabled
        // and setVasFullscreen.
        uiStateRepository.isVasFullscreen.value = value
    }

    override fun onCleared() {
        // The repository is disposed before the base class finishes clearing.
        uiStateRepository.dispose()
        super.onCleared()
    }
}
