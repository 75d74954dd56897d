/*
 * Bundles the payment view model's bottom-sheet behaviour as function objects that each hold the
 * view model and use its notification repository, progress service, settings factory and view
 * request channel. Onboarding posts two notifications, close events are matched by type, and
 * settings load under progress before either an error message or a settings sheet is shown.
 */
package at.privatra.sdk.ui.features.payment

import at.privatra.sdk.token.BCCardMenu
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiNetworkError
import at.privatra.sdk.ui.business.models.BottomSheetModel
import at.privatra.sdk.ui.business.notification.BCUiTrackingEventOnOnboardingStarted
import at.privatra.sdk.ui.features.bottomsheet.BottomSheetViewEvent
import at.privatra.sdk.ui.features.bottomsheet.BottomSheetViewEventOnClose
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnOnboarding
import at.privatra.sdk.ui.features.settings.BCUiSettingsFragment
import at.privatra.sdk.ui.presentation.extensions.isNullOrEmpty
import at.privatra.sdk.ui.presentation.viewservices.navigation.BottomSheetNavigationRequest
import at.privatra.sdk.ui.utils.coroutines.runWithProgress
import kotlinx.coroutines.CoroutineScope

internal class BCUiPaymentViewModel : BCUiBaseCustomerViewModel() {

    /**
     * Starts the onboarding flow and tracks its start.
     */
    class StartOnboardingAction internal constructor(
        private val bcUiPaymentViewModel: BCUiPaymentViewModel
    ) : (BottomSheetViewEvent) -> Unit {

        /**
         * The event is not inspected, so any bottom sheet event passed in starts onboarding.
         */
        override fun invoke(event: BottomSheetViewEvent) {
            // The card onboarding event is posted before the tracking event, so listeners see them
            // in that order.
            bcUiPaymentViewModel.notificationRepository.post(BCUiCardViewEventOnOnboarding())
            bcUiPaymentViewModel.notificationRepository.post(BCUiTrackingEventOnOnboardingStarted)
        }
    }

    /**
     * Matches bottom sheet close events.
     */
    object IsCloseEvent : (BottomSheetViewEvent) -> Boolean {

        override fun invoke(event: BottomSheetViewEvent): Boolean {
            // Matches on type alone, so any close event subclass also counts.
            return event is BottomSheetViewEventOnClose
        }
    }

    /**
     * Loads the card menu while showing progress, then shows the settings bottom sheet
     * or an error if there are no settings.
     */
    class ShowSettingsAction internal constructor(
        private val bcUiPaymentViewModel: BCUiPaymentViewModel
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            // The progress flag is null when the view model has no progress service.
            val cardMenu: BCCardMenu? = runWithProgress(
                scope,
                bcUiPaymentViewModel.progressService?.progressVisible
            ) {
                bcUiPaymentViewModel.loadCardMenu()
            }
            // The card menu may be null here; a null or empty result of any cause takes the error
            // branch.
            val menu = bcUiPaymentViewModel.settingsFactory.createSettings(cardMenu)
            if (menu.isNullOrEmpty()) {
                // The error uses the settings title and reports the failure as a network error.
                bcUiPaymentViewModel.showMessage(
                    bcUiPaymentViewModel.context.getString(R.string.bcui_settings_title),
                    BCUiNetworkError
                )
                return
            } else {
                val model = BottomSheetModel(title = bcUiPaymentViewModel.context.getString(R.string.bcui_settings_title))
                // The content is set before the request is raised, so the sheet opens with the
                // settings fragment.
                model.content = BCUiSettingsFragment.createInstance(menu)
                bcUiPaymentViewModel.viewRequest.raise(BottomSheetNavigationRequest(model))
                return
            }
        }
    }
}
