/*
 * Wraps a possibly null card together with its barcode, payment and overlay state, and decides
 * whether the card can currently be used to pay. The merge methods return copies and never mutate
 * the receiver, while reset, toggleOverlay and updateExpiryState change this instance in place.
 * Each copy carries over a cached CardCellModel by hand. A payment success can schedule a timer
 * task that later sets showOverlay on the copy from a background thread and then calls the
 * supplied update callback.
 */
package at.privatra.sdk.ui.business.models

import android.content.Context
import at.privatra.sdk.token.BCBarcode
import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCOverlayDisplayStrategy
import at.privatra.sdk.token.BCOverlayType
import at.privatra.sdk.ui.business.card.toCardCellModel
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Wrapper for the [at.privatra.sdk.token.BCCard] object
 */
data class CardModel(
    val card: BCCard?,
    var barcodeState: BarcodeState = BarcodeStateNotLoaded,
    var paymentState: PaymentState? = null,
    var showOverlay: Boolean = false
) {

    /**
     * Cached cell model. It is built in mergeWithPayment, carried over by the merge methods and
     * cleared by reset. Data class copy only copies constructor properties, so each merge has to
     * reassign it explicitly.
     */
    private var cardCellModel: CardCellModel? = null

    private fun isOlderThanMinutes(
        date: Date,
        minutes: Int
    ): Boolean {
        val diff = Date().time - date.time
        // The product is computed in Int milliseconds, so a value of 4 gives 240000 ms.
        return diff >= minutes * 60 * 1000
    }

    /**
     * Payment is allowed only for an active card with a loaded barcode, no payment already in
     * progress, and no blocking overlay.
     */
    fun canPay(): Boolean {
        return card?.isActive == true
            && barcodeState is BarcodeStateLoaded
            && paymentState == null && card.overlay?.type != BCOverlayType.BLOCKER
    }

    fun getCardCellModel(
        context: Context,
        backgroundIndex: Int,
        cardCellSelectionEnabled: Boolean
    ): CardCellModel {
        // The cached model is reused only while no overlay is shown. Otherwise a fresh one is
        // built, so overlay changes are reflected.
        return this.cardCellModel?.takeIf { showOverlay.not() } ?: this.toCardCellModel(
            context,
            backgroundIndex,
            cardCellSelectionEnabled
        )
    }

    fun mergeWithBarcode(loadedBarcode: BCBarcode?): CardModel {
        // An expired barcode stays expired. A loaded barcode takes the new data but keeps its
        // original date, so merging does not restart the four-minute expiry. From any other state,
        // a barcode without an online long code becomes an error.
        val newBarcodeState = when {
            barcodeState is BarcodeStateExpired -> barcodeState
            barcodeState is BarcodeStateLoaded -> loadedBarcode?.let {
                BarcodeStateLoaded(
                    it,
                    (barcodeState as BarcodeStateLoaded).date
                )
            } ?: barcodeState

            loadedBarcode?.onlineLongCode != null -> BarcodeStateLoaded(loadedBarcode, Date())
            else -> BarcodeStateError
        }
        return copy(barcodeState = newBarcodeState).apply {
            this.cardCellModel = this@CardModel.cardCellModel
        }
    }

    fun mergeWithCard(newCard: BCCard?): CardModel {

        // A WARNING overlay shows at once only with the IMMEDIATE strategy. Other strategies wait
        // for toggleOverlay, expiry or a payment success.
        val showOverlay = when (newCard?.overlay?.type) {
            null -> false
            BCOverlayType.WARNING -> newCard.overlay.displayStrategy == BCOverlayDisplayStrategy.IMMEDIATE
            BCOverlayType.BLOCKER -> true
        }
        return copy(
            card = newCard,
            showOverlay = showOverlay
        ).apply {
            this.cardCellModel = this@CardModel.cardCellModel
        }
    }

    fun mergeWithPayment(
        context: Context,
        newPaymentState: PaymentState,
        updateAction: () -> Unit
    ): CardModel {
        // Once the barcode has expired, payment updates are ignored and the same instance is
        // returned.
        return if (barcodeState == BarcodeStateExpired) this
        else {
            this.copy(
                paymentState = newPaymentState,
                showOverlay = card?.overlay?.type == BCOverlayType.BLOCKER
            ).also { cm ->
                cm.cardCellModel = cm.toCardCellModel(context)
                cm.card?.overlay?.let { overlay ->
                    // Show the overlay with a delay after a successful payment
                    if (newPaymentState is PaymentStateSuccess &&
                        overlay.displayStrategy == BCOverlayDisplayStrategy.PAYMENT_SUCCESS
                    ) {
                        // The task runs on the Timer's own thread. Cancelling it in finally stops
                        // that thread even if updateAction throws.
                        val timer = Timer()
                        timer.schedule(
                            object : TimerTask() {
                                override fun run() {
                                    try {
                                        cm.apply { showOverlay = true }
                                        updateAction()
                                    } finally {
                                        timer.cancel()
                                    }
                                }
                            },
                            overlay.displayStrategyAppearanceDelay
                        )
                    }
                }
            }
        }
    }

    fun reset() {
        this.barcodeState = BarcodeStateNotLoaded
        this.paymentState = null
        this.showOverlay = false
        this.cardCellModel = null
    }

    fun toggleOverlay(showOverlay: Boolean = false) {
        if (card?.overlay?.type == BCOverlayType.WARNING) {
            // With the default argument the flag flips, for example false to true. Passing true
            // always gives false.
            this.showOverlay = this.showOverlay.not() && (showOverlay.not())
        }
    }

    fun updateExpiryState() {
        val barcodeState = this.barcodeState as? BarcodeStateLoaded?
        if (barcodeState != null && paymentState == null) {
            // A loaded barcode expires after four minutes, but only while no payment state is set.
            if (isOlderThanMinutes(barcodeState.date, 4)) {
                this.barcodeState = BarcodeStateExpired
                this.showOverlay = card?.overlay?.type != BCOverlayType.BLOCKER
            }
        }
    }
}
