/*
 * Turns the card model stream for one card id into visibility flags and content models for five
 * views of a card cell: barcode, info, overlay, payment overlay and waiting indicator. initialize
 * subscribes to CardRepository.getCardModel. For each emitted card it first sets all five
 * visibility streams from the type of the card's state, then pushes the content model for that
 * state into the matching model stream. Buttons in the info and overlay models do not act
 * themselves; their callbacks post events to NotificationRepository. currentCardId and
 * cardDisposables are shared by initialize, the overlay callbacks and onCleared.
 */
package at.privatra.sdk.ui.features.card.cardcell

import android.app.Application
import androidx.lifecycle.ViewModel
import at.privatra.sdk.token.BCOverlay
import at.privatra.sdk.token.BCOverlayAction
import at.privatra.sdk.token.BCOverlayButton
import at.privatra.sdk.token.BCOverlayTarget
import at.privatra.sdk.token.BCOverlayType
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.models.CardStateActiveBarcode
import at.privatra.sdk.ui.business.models.CardStateBarcodeExpired
import at.privatra.sdk.ui.business.models.CardStateDefault
import at.privatra.sdk.ui.business.models.CardStateError
import at.privatra.sdk.ui.business.models.CardStateOnboarding
import at.privatra.sdk.ui.business.models.CardStateOverlay
import at.privatra.sdk.ui.business.models.CardStatePayment
import at.privatra.sdk.ui.business.models.CardStateSuspended
import at.privatra.sdk.ui.business.models.CardStateWaiting
import at.privatra.sdk.ui.business.notification.BCUiTrackingEventOnOnboardingStarted
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnCancelOnboarding
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnDeleteAccount
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnOnboarding
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnReloadBarcode
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnWarningClicked
import at.privatra.sdk.ui.features.card.cardinfo.CardInfoViewModel
import at.privatra.sdk.ui.features.card.cardoverlay.CardOverlayViewModel
import at.privatra.sdk.ui.features.card.paymentoverlay.PaymentOverlayViewModel
import at.privatra.sdk.ui.presentation.extensions.getCustomString
import at.privatra.sdk.ui.presentation.views.barcode.BarcodeViewModel
import at.privatra.sdk.ui.utils.rx.subscribeIO
import de.a_2
import h7.b_2

class CardCellViewModel(
    private val context: Application,
    private val cardRepository: CardRepository,
    private val notificationRepository: NotificationRepository,
) : ViewModel() {
    private val disposables = a_2()

    /**
     * Holds the card subscription of the latest initialize call only.
     */
    private var cardDisposables = a_2()

    /**
     * Null until the first initialize call. The onboarding and suspended overlay callbacks read it
     * when clicked, not when they are built, so they use the id from the latest initialize call
     * and post nothing while it is still null.
     */
    private var currentCardId: String? = null

    /**
     * Content streams are created with Q(), while every visibility stream is created with
     * R(false). Each content stream is written only by the second when block in initialize.
     */
    val barcodeViewModel: b_2<BarcodeViewModel> = b_2.Q()
    val barcodeViewVisibility: b_2<Boolean> = b_2.R(false)

    val cardInfoViewModel: b_2<CardInfoViewModel> = b_2.Q()
    val cardInfoViewVisibility: b_2<Boolean> = b_2.R(false)

    val cardOverlayViewModel: b_2<CardOverlayViewModel> = b_2.Q()
    val cardOverlayViewVisibility: b_2<Boolean> = b_2.R(false)

    val paymentOverlayViewModel: b_2<PaymentOverlayViewModel> = b_2.Q()
    val paymentOverlayViewVisibility: b_2<Boolean> = b_2.R(false)

    /**
     * This is the only flag that can be true together with another view, which happens through
     * CardStateDefault.isLoading. In every other state at most one of the five flags is true.
     */
    val waitingViewVisibility: b_2<Boolean> = b_2.R(false)

    /**
     * Used for CardStateBarcodeExpired. Its button posts the same reload event as the no-barcodes
     * overlay built for CardStateError.
     */
    private fun createExpiredBarcodeCardInfo(): CardInfoViewModel {
        return CardInfoViewModel(
            infoText =
                context.getCustomString(
                    R.string.bcui_cardcell_bluecodeexpired_message,
                ),
            buttonText =
                context.getCustomString(
                    R.string.bcui_cardcell_bluecodeexpired_button,
                ),
            onAction = {
                notificationRepository.post(BCUiCardViewEventOnReloadBarcode)
            },
        )
    }

    /**
     * Example: noMoreCards=false selects the additional-card message and button text, and
     * noMoreCards=true selects the first-card pair. The action posts the onboarding event first
     * and the tracking event second, in that order.
     */
    private fun createDefaultCardInfo(noMoreCards: Boolean): CardInfoViewModel {
        return CardInfoViewModel(
            infoText =
                context.getCustomString(
                    if (noMoreCards) R.string.bcui_cardcell_default_firstcard_message else R.string.bcui_cardcell_default_additionalcard_message,
                ),
            buttonText =
                context.getCustomString(
                    if (noMoreCards) R.string.bcui_cardcell_default_firstcard_button else R.string.bcui_cardcell_default_additionalcard_button,
                ),
            onAction = {
                notificationRepository.post(BCUiCardViewEventOnOnboarding())
                notificationRepository.post(BCUiTrackingEventOnOnboardingStarted)
            },
        )
    }

    /**
     * Built for CardStateError as a BLOCKER overlay whose first button slot is null. Its second
     * button is CUSTOM with no URL or target, and onAction posts the reload-barcode event.
     */
    private fun createNoBarcodesOverlay(): CardOverlayViewModel {
        return CardOverlayViewModel(
            BCOverlay(
                context.getCustomString(R.string.bcui_cardcell_noBarcodes_title),
                context.getCustomString(R.string.bcui_cardcell_noBarcodes_message),
                null,
                0,
                BCOverlayType.BLOCKER,
                null,
                BCOverlayButton(
                    context.getCustomString(R.string.bcui_cardcell_noBarcodes_button),
                    BCOverlayAction.CUSTOM,
                    null,
                    null,
                ),
            ),
            onAction = {
                notificationRepository.post(BCUiCardViewEventOnReloadBarcode)
            },
        )
    }

    /**
     * The ONBOARD button carries continueOnboardingUrl with the internal browser as target. The
     * second button is CUSTOM with no URL, and onAction posts a cancel-onboarding event for
     * whatever card id is current at click time.
     */
    private fun createOnboardingOverlay(continueOnboardingUrl: String): CardOverlayViewModel {
        return CardOverlayViewModel(
            BCOverlay(
                context.getString(R.string.bcui_cardcell_onboarding_title),
                context.getCustomString(R.string.bcui_cardcell_onboarding_message),
                null,
                0,
                BCOverlayType.WARNING,
                BCOverlayButton(
                    context.getString(R.string.bcui_button_continue),
                    BCOverlayAction.ONBOARD,
                    continueOnboardingUrl,
                    BCOverlayTarget.INTERNAL_BROWSER,
                ),
                BCOverlayButton(
                    context.getString(R.string.bcui_button_cancel),
                    BCOverlayAction.CUSTOM,
                    null,
                    null,
                ),
            ),
            onAction = {
                currentCardId?.let {
                    notificationRepository.post(BCUiCardViewEventOnCancelOnboarding(it))
                }
            },
        )
    }

    /**
     * The OPEN_URL button opens detailsUrl in the internal browser. The second button is CUSTOM
     * with no URL, and onAction posts a delete-account event carrying the current card id, or
     * nothing if that id is null.
     */
    private fun createSuspendedOverlay(detailsUrl: String): CardOverlayViewModel {
        return CardOverlayViewModel(
            BCOverlay(
                context.getString(R.string.bcui_cardcell_suspended_title),
                context.getString(R.string.bcui_cardcell_suspended_message),
                null,
                0,
                BCOverlayType.WARNING,
                BCOverlayButton(
                    context.getString(R.string.bcui_cardcell_suspended_button_details),
                    BCOverlayAction.OPEN_URL,
                    detailsUrl,
                    BCOverlayTarget.INTERNAL_BROWSER,
                ),
                BCOverlayButton(
                    context.getString(R.string.bcui_cardcell_suspended_button_delete),
                    BCOverlayAction.CUSTOM,
                    null,
                    null,
                ),
            ),
            onAction = {
                currentCardId?.let {
                    notificationRepository.post(BCUiCardViewEventOnDeleteAccount(it))
                }
            },
        )
    }

    /**
     * Each call stores the id and starts a new subscription. An earlier one is disposed first, so
     * only the latest card writes into the streams.
     */
    fun initialize(cardId: String) {
        // The id is stored before the new subscription starts, so any overlay callback built from
        // this card's emissions already reads this id.
        currentCardId = cardId
        cardDisposables.dispose()
        // A fresh container replaces the disposed one, so the new subscription is held by a
        // container that has not been disposed.
        cardDisposables = a_2()
        // Each emitted card is handled in two passes over card.state: visibility first, then
        // content. Within one emission, the flags are therefore set before the matching model is
        // pushed.
        cardRepository.getCardModel(cardId)
            .subscribeIO { card ->
                when (val state = card.state) {
                    is CardStateActiveBarcode -> {
                        // An active barcode shows only the barcode view and hides the other four.
                        barcodeViewVisibility.accept(true)
                        cardInfoViewVisibility.accept(false)
                        cardOverlayViewVisibility.accept(false)
                        paymentOverlayViewVisibility.accept(false)
                        waitingViewVisibility.accept(false)
                    }
                    is CardStateDefault -> {
                        barcodeViewVisibility.accept(false)
                        cardInfoViewVisibility.accept(true)
                        cardOverlayViewVisibility.accept(false)
                        paymentOverlayViewVisibility.accept(false)
                        // Default shows the info view, and also the waiting view while
                        // state.isLoading is true. For example, isLoading=true leaves both info
                        // and waiting visible, and false leaves only info.
                        waitingViewVisibility.accept(state.isLoading)
                    }
                    is CardStateBarcodeExpired -> {
                        barcodeViewVisibility.accept(false)
                        cardInfoViewVisibility.accept(true)
                        cardOverlayViewVisibility.accept(false)
                        paymentOverlayViewVisibility.accept(false)
                        waitingViewVisibility.accept(false)
                    }
                    is CardStateError -> {
                        // Error, onboarding, overlay and suspended states all show the same
                        // overlay view. The second pass decides which overlay content it receives.
                        barcodeViewVisibility.accept(false)
                        cardInfoViewVisibility.accept(false)
                        cardOverlayViewVisibility.accept(true)
                        paymentOverlayViewVisibility.accept(false)
                        waitingViewVisibility.accept(false)
                    }
                    is CardStateOnboarding -> {
                        barcodeViewVisibility.accept(false)
                        cardInfoViewVisibility.accept(false)
                        cardOverlayViewVisibility.accept(true)
                        paymentOverlayViewVisibility.accept(false)
                        waitingViewVisibility.accept(false)
                    }
                    is CardStateOverlay -> {
                        barcodeViewVisibility.accept(false)
                        cardInfoViewVisibility.accept(false)
                        cardOverlayViewVisibility.accept(true)
                        paymentOverlayViewVisibility.accept(false)
                        waitingViewVisibility.accept(false)
                    }
                    is CardStatePayment -> {
                        // Payment shows only the payment overlay view.
                        barcodeViewVisibility.accept(false)
                        cardInfoViewVisibility.accept(false)
                        cardOverlayViewVisibility.accept(false)
                        paymentOverlayViewVisibility.accept(true)
                        waitingViewVisibility.accept(false)
                    }
                    is CardStateSuspended -> {
                        barcodeViewVisibility.accept(false)
                        cardInfoViewVisibility.accept(false)
                        cardOverlayViewVisibility.accept(true)
                        paymentOverlayViewVisibility.accept(false)
                        waitingViewVisibility.accept(false)
                    }
                    is CardStateWaiting -> {
                        // Waiting shows only the waiting view, and the second pass pushes no
                        // content model for it.
                        barcodeViewVisibility.accept(false)
                        cardInfoViewVisibility.accept(false)
                        cardOverlayViewVisibility.accept(false)
                        paymentOverlayViewVisibility.accept(false)
                        waitingViewVisibility.accept(true)
                    }
                    else -> {
                        // Any state not listed hides all five views. The second when block has no
                        // branch for such a state, so no content model is pushed either.
                        barcodeViewVisibility.accept(false)
                        cardInfoViewVisibility.accept(false)
                        cardOverlayViewVisibility.accept(false)
                        paymentOverlayViewVisibility.accept(false)
                        waitingViewVisibility.accept(false)
                    }
                }

                when (val state = card.state) {
                    is CardStateActiveBarcode -> {
                        // The barcode model is rebuilt from the state's four fields on every
                        // emission of an active-barcode state.
                        barcodeViewModel.accept(
                            BarcodeViewModel(
                                state.longCode,
                                state.shortCode,
                                state.barcodeColor,
                                state.showPrivatraLogo,
                            ),
                        )
                    }
                    is CardStateDefault -> {
                        // The default info model is rebuilt on each emission, so a change in
                        // noMoreCards switches the texts without a new initialize call.
                        cardInfoViewModel.accept(createDefaultCardInfo(state.noMoreCards))
                    }
                    // Unlike the other branches, this one is matched by equality rather than by a
                    // type check.
                    CardStateBarcodeExpired -> {
                        cardInfoViewModel.accept(createExpiredBarcodeCardInfo())
                    }
                    is CardStateError -> cardOverlayViewModel.accept(createNoBarcodesOverlay())
                    is CardStateOnboarding -> {
                        cardOverlayViewModel
                            .accept(createOnboardingOverlay(state.continueOnboardingUrl))
                    }
                    is CardStateOverlay -> {
                        // The warning callback is the second constructor parameter, not onAction.
                        cardOverlayViewModel.accept(
                            CardOverlayViewModel(
                                state.cardOverlayViewModel.overlay,
                                {
                                    // The overlay content comes from the state, but its callback
                                    // is replaced with one that posts a warning-clicked event
                                    // carrying true.
                                    notificationRepository.post(BCUiCardViewEventOnWarningClicked(true))
                                },
                            ),
                        )
                    }
                    is CardStatePayment -> {
                        // The payment model inside the state is passed through unchanged.
                        paymentOverlayViewModel.accept(state.paymentViewModel)
                    }
                    is CardStateSuspended -> {
                        // The overlay is built from the state's detailsUrl. Its delete action
                        // reads currentCardId only when it is clicked.
                        cardOverlayViewModel.accept(createSuspendedOverlay(state.detailsUrl))
                    }
                    is CardStateWaiting -> {}
                }
            }
            .let { cardDisposables.b(it) }
    }

    /**
     * Disposes both containers before the base cleanup, which ends the subscription held for the
     * latest card.
     */
    override fun onCleared() {
        disposables.dispose()
        cardDisposables.dispose()
        super.onCleared()
    }
}
