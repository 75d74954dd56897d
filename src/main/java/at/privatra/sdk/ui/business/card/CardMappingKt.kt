/*
 * Turns a CardModel into the CardCellModel that the card UI renders. toCardCellModel branches on
 * the card's BCCardState. Active and preview cards go through buildBarcodeCell, onboarding and
 * suspended cards get link cells, and every other case gets a default add-card cell, including a
 * null card. buildBarcodeCell makes three decisions in priority order: the barcode loading state
 * first, then whether an overlay replaces the barcode, then the pending payment state, which
 * selects one payment overlay view model. Context is passed only where view models or string
 * lookups use it.
 */
@file:JvmName("CardMappingKt")

package at.privatra.sdk.ui.business.card

import android.content.Context
import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCCardState
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BarcodeStateError
import at.privatra.sdk.ui.business.models.BarcodeStateExpired
import at.privatra.sdk.ui.business.models.BarcodeStateLoaded
import at.privatra.sdk.ui.business.models.BarcodeStateLoading
import at.privatra.sdk.ui.business.models.BarcodeStateNotLoaded
import at.privatra.sdk.ui.business.models.CardCellModel
import at.privatra.sdk.ui.business.models.CardModel
import at.privatra.sdk.ui.business.models.CardStateActiveBarcode
import at.privatra.sdk.ui.business.models.CardStateBarcodeExpired
import at.privatra.sdk.ui.business.models.CardStateDefault
import at.privatra.sdk.ui.business.models.CardStateError
import at.privatra.sdk.ui.business.models.CardStateOnboarding
import at.privatra.sdk.ui.business.models.CardStateOverlay
import at.privatra.sdk.ui.business.models.CardStatePayment
import at.privatra.sdk.ui.business.models.CardStateSuspended
import at.privatra.sdk.ui.business.models.CardStateWaiting
import at.privatra.sdk.ui.business.models.PaymentMessageModel
import at.privatra.sdk.ui.business.models.PaymentModel
import at.privatra.sdk.ui.business.models.PaymentStateCancelled
import at.privatra.sdk.ui.business.models.PaymentStateConfirm
import at.privatra.sdk.ui.business.models.PaymentStateError
import at.privatra.sdk.ui.business.models.PaymentStateMerchantTokenCancelled
import at.privatra.sdk.ui.business.models.PaymentStateMerchantTokenConfirm
import at.privatra.sdk.ui.business.models.PaymentStateMerchantTokenRevoked
import at.privatra.sdk.ui.business.models.PaymentStateMessage
import at.privatra.sdk.ui.business.models.PaymentStateSuccess
import at.privatra.sdk.ui.business.models.PaymentStateTokenBurned
import at.privatra.sdk.ui.features.card.cardoverlay.CardOverlayViewModel
import at.privatra.sdk.ui.features.card.paymentoverlay.message.PaymentOverlayMessageViewModel
import at.privatra.sdk.ui.features.card.paymentoverlay.payment.PaymentOverlayConfirmMerchantTokenViewModel
import at.privatra.sdk.ui.features.card.paymentoverlay.payment.PaymentOverlayConfirmViewModel
import at.privatra.sdk.ui.features.card.paymentoverlay.payment.PaymentOverlayErrorViewModel
import at.privatra.sdk.ui.features.card.paymentoverlay.payment.PaymentOverlayMerchantTokenRevokedViewModel
import at.privatra.sdk.ui.features.card.paymentoverlay.payment.PaymentOverlaySuccessViewModel
import at.privatra.sdk.ui.features.card.paymentoverlay.payment.PaymentOverlayTokenBurnedViewModel
import at.privatra.sdk.ui.presentation.extensions.getCustomString

private fun buildBarcodeCell(context: Context, cardModel: CardModel): CardCellModel {
    val cardState = when (cardModel.barcodeState) {
        // Barcodes that are not loaded yet and barcodes that are loading both show the same
        // waiting state.
        BarcodeStateNotLoaded, BarcodeStateLoading -> CardStateWaiting
        // The error state is matched by equality and brings no cause with it, so a fixed-message
        // Exception is wrapped here.
        BarcodeStateError -> CardStateError(Exception("Failed loading barcodes."))
        BarcodeStateExpired -> {
            // Copying the overlay into a local val allows the null check below to smart-cast it.
            // The overlay needs both the showOverlay flag and a non-null overlay.
            val overlay = cardModel.card?.overlay
            if (cardModel.showOverlay && overlay != null) {
                // expired barcodes show the overlay if one is available.
                CardStateOverlay(
                    CardOverlayViewModel(overlay)
                )
            } else {
                // With no overlay to show, an expired barcode falls back to the expired state.
                CardStateBarcodeExpired
            }
        }
        is BarcodeStateLoaded -> {
            val overlay = cardModel.card?.overlay
            // This overlay check runs before the payment states. While an overlay is shown, any
            // pending payment is hidden behind it.
            if (cardModel.showOverlay && overlay != null) {
                // if an overlay is available and shown, it should be displayed instead of the barcode.
                CardStateOverlay(
                    CardOverlayViewModel(overlay)
                )
            } else {
                // Each branch casts paymentOverlayModel. PaymentStateMessage expects a
                // PaymentMessageModel and all the others expect a PaymentModel, so a state
                // carrying the other type throws ClassCastException. This when has no else, so any
                // new payment state type needs its own branch before the code compiles.
                when (cardModel.paymentState) {
                    is PaymentStateConfirm -> {
                        CardStatePayment(PaymentOverlayConfirmViewModel(context = context, cardModel.paymentState.paymentOverlayModel as PaymentModel))
                    }
                    is PaymentStateMerchantTokenConfirm -> {
                        // The merchant-token confirm view also gets the confirmMessage from the
                        // state.
                        CardStatePayment(
                            PaymentOverlayConfirmMerchantTokenViewModel(
                                context = context,
                                paymentModel = cardModel.paymentState.paymentOverlayModel as PaymentModel,
                                confirmMessage = cardModel.paymentState.confirmMessage
                            )
                        )
                    }
                    is PaymentStateSuccess -> {
                        // The success and error branches pass the state's isMerchantTokenState
                        // flag through to their view model.
                        CardStatePayment(
                            PaymentOverlaySuccessViewModel(
                                context = context,
                                paymentModel = cardModel.paymentState.paymentOverlayModel as PaymentModel,
                                merchantTokenState = cardModel.paymentState.isMerchantTokenState
                            )
                        )
                    }
                    is PaymentStateError -> {
                        CardStatePayment(
                            PaymentOverlayErrorViewModel(
                                context = context, paymentModel = cardModel.paymentState.paymentOverlayModel as PaymentModel,
                                merchantTokenState = cardModel.paymentState.isMerchantTokenState
                            )
                        )
                    }
                    is PaymentStateCancelled -> {
                        // A cancelled payment reuses the error view model and passes the literal
                        // true as its third positional argument, not a value from the state.
                        CardStatePayment(
                            PaymentOverlayErrorViewModel(
                                context, cardModel.paymentState.paymentOverlayModel as PaymentModel,
                                true
                            )
                        )
                    }
                    is PaymentStateMerchantTokenCancelled -> {
                        // A cancelled merchant-token payment goes back to the merchant-token
                        // confirm view with showError set to true. No confirmMessage is passed.
                        CardStatePayment(
                            PaymentOverlayConfirmMerchantTokenViewModel(
                                context = context, paymentModel = cardModel.paymentState.paymentOverlayModel as PaymentModel,
                                showError = true
                            )
                        )
                    }
                    is PaymentStateMerchantTokenRevoked -> {
                        CardStatePayment(
                            PaymentOverlayMerchantTokenRevokedViewModel(
                                context = context, paymentModel = cardModel.paymentState.paymentOverlayModel as PaymentModel
                            )
                        )
                    }
                    is PaymentStateMessage -> {
                        // The message overlay is the only payment view model built here without a
                        // Context.
                        CardStatePayment(
                            PaymentOverlayMessageViewModel(
                                paymentMessageModel = cardModel.paymentState.paymentOverlayModel as PaymentMessageModel
                            )
                        )
                    }
                    is PaymentStateTokenBurned -> {
                        CardStatePayment(
                            PaymentOverlayTokenBurnedViewModel(
                                context = context, paymentModel = cardModel.paymentState.paymentOverlayModel as PaymentModel
                            )
                        )
                    }
                    // A null payment state means no payment is in progress, so the live barcode is
                    // shown. Because barcodeState matched BarcodeStateLoaded, its barcode can be
                    // read directly.
                    null -> {
                        // showPrivatraLogo defaults to true when the card or its flag is null.
                        // barcodeColor stays null in that case.
                        CardStateActiveBarcode(
                            cardModel.barcodeState.barcode.onlineLongCode,
                            cardModel.barcodeState.barcode.shortCode,
                            cardModel.card?.barcodeColor,
                            showPrivatraLogo = cardModel.card?.isShowPrivatraLogo ?: true
                        )
                    }
                }
            }
        }
    }
    // Every branch above yields a card state, and this line wraps it in the cell model.
    return CardCellModel(cardState)
}

/**
 * addCardNoUrl is true for index 0 and 1 and false from index 2 onward. For example, index 2 gives
 * false. highlighted is passed through unchanged.
 */
private fun defaultCell(index: Int, highlighted: Boolean) = CardCellModel(
    CardStateDefault(addCardNoUrl = index <= 1, addCardHighlighted = highlighted)
)

/**
 * The onboarding cell links to the portal URL with the new-scheme flag appended.
 */
private fun onboardingCell(card: BCCard) = CardCellModel(
    CardStateOnboarding(
        onboardCardUrl = card.continueOnboardingUrl
    )
)

/**
 * The info URL for a suspended card comes from the bcui_static_url_suspendedHelp string resource
 * via getCustomString.
 */
private fun suspendedCell(context: Context) = CardCellModel(
    CardStateSuspended(
        infoUrl = getCustomString(context, R.string.bcui_static_url_suspendedHelp)
    )
)

/**
 * The parameter is joined with "&", so onboardingPortalUrl is expected to already contain a query
 * string.
 */
val BCCard.continueOnboardingUrl get() = this.onboardingPortalUrl + "&uses_new_url_scheme=1"

/**
 * index and highlighted are only used when the result is the default cell.
 */
fun CardModel.toCardCellModel(context: Context, index: Int = 0, highlighted: Boolean = false) =
    when (this.card?.state) {
        // Preview cards render the barcode path just like active cards.
        BCCardState.ACTIVE, BCCardState.PREVIEW -> {
            buildBarcodeCell(context, this)
        }
        BCCardState.ONBOARDING -> {
            // card cannot be null here, because its state matched ONBOARDING.
            onboardingCell(this.card)
        }
        BCCardState.SUSPENDED -> {
            suspendedCell(context)
        }
        else -> {
            // This branch covers a null card, a null state and every state not listed above.
            defaultCell(index, highlighted)
        }
    }
