/*
 * Renders the full ticket card with a QR code or activation state by inflating a fixed layout into
 * this FrameLayout and binding a Ticket into its child views. Callers create it with a Context,
 * then set the icons, the notch color and the ticket. setTicket passes the ticket to the embedded
 * TicketSummaryView and then fills the date/ID row, the seat row and the barcode area, in that
 * order. In each barcode-area branch, all three overlay views get an explicit visibility, so a
 * view that is reused for another ticket keeps nothing from the previous state.
 */
package de.zalrinia.sap.ticketing.order.ticket.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.journeyapps.barcodescanner.BarcodeEncoder
import de.zalrinia.sap.ticketing.IdRes
import de.zalrinia.sap.ticketing.LayoutRes
import de.zalrinia.sap.ticketing.order.ticket.Activation
import de.zalrinia.sap.ticketing.order.ticket.Ticket
import java.util.EnumMap

class TicketBarcodeView(context: Context) : FrameLayout(context) {

    init {
        // Passing this as root attaches the layout's children here, and every findViewById call
        // below depends on that having happened.
        inflate(context, LayoutRes.ticket_barcode, this)
    }

    fun setArenaIconResource(@DrawableRes drawableId: Int) {
        findViewById<TicketSummaryView>(IdRes.ticket_summary).setArenaIconResource(drawableId)
    }

    fun setTeamIconResource(@DrawableRes drawableId: Int) {
        findViewById<TicketSummaryView>(IdRes.ticket_summary).setTeamIconResource(drawableId)
    }

    fun setNotchColor(color: Int) {
        findViewById<TicketNotchView>(IdRes.ticket_notch).tintNotch(color)
    }

    fun setActivationLinkClickListener(listener: (View) -> Unit) =
        findViewById<TextView>(IdRes.activation_link).setOnClickListener(listener)

    fun setTicket(ticket: Ticket) {
        findViewById<TicketSummaryView>(IdRes.ticket_summary).setTicket(ticket)

        setFirstRow(ticket)
        setSecondRow(ticket)
        setBarcodeArea(ticket)
    }

    private fun setFirstRow(ticket: Ticket) {
        // Subscription tickets show only the valid-until field, and single tickets show only the
        // game date and time fields.
        findViewById<TicketFieldView>(IdRes.gameDateField).visibility =
            if (!ticket.hasSubscription) View.VISIBLE else View.GONE
        findViewById<TicketFieldView>(IdRes.gameTimeField).visibility =
            if (!ticket.hasSubscription) View.VISIBLE else View.GONE
        findViewById<TicketFieldView>(IdRes.ticketValidUntilField).visibility =
            if (ticket.hasSubscription) View.VISIBLE else View.GONE

        // Only the visible fields get new text, so the hidden ones keep whatever text they held
        // before.
        if (ticket.hasSubscription) {
            findViewById<TicketFieldView>(IdRes.ticketValidUntilField).valueText = ticket.formatValidDate(context)
        } else {
            findViewById<TicketFieldView>(IdRes.gameDateField).valueText = ticket.formatDate(context)
            findViewById<TicketFieldView>(IdRes.gameTimeField).valueText = ticket.formatPerformanceTime(context)
        }

        // The ticket ID is set for both kinds of ticket.
        findViewById<TicketFieldView>(IdRes.ticket_id).valueText = ticket.id
    }

    private fun setSecondRow(ticket: Ticket) {
        // The seat's entry value goes into the stand field.
        findViewById<TicketFieldView>(IdRes.ticket_stand).valueText = ticket.seat.entry
        findViewById<TicketFieldView>(IdRes.ticket_block).valueText = ticket.seat.block
        findViewById<TicketFieldView>(IdRes.ticket_row).valueText = ticket.seat.row
        findViewById<TicketFieldView>(IdRes.ticket_seat).valueText = ticket.seat.number
    }

    // Without activation the QR code is shown; otherwise the overlay for immediate or future activation.
    private fun setBarcodeArea(ticket: Ticket) {
        // Copying to a local val allows a smart cast, so activation is non-null in the branches
        // after the null check.
        val activation = ticket.activation

        when {
            activation == null -> showBarcode(ticket.barcode)
            activation.isImmediately -> showActivationLayout()
            else -> showFutureActivation(activation)
        }
    }

    private fun showFutureActivation(activation: Activation) {
        findViewById<View>(IdRes.ticket_activation_overlay).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(IdRes.ticketActivationLayout).visibility = View.GONE
        findViewById<ConstraintLayout>(IdRes.ticket_future_activation_layout).visibility = View.VISIBLE
        findViewById<TextView>(IdRes.ticket_activation_label).text = activation.formatActivationLabel(context)
    }

    private fun showActivationLayout() {
        findViewById<View>(IdRes.ticket_activation_overlay).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(IdRes.ticketActivationLayout).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(IdRes.ticket_future_activation_layout).visibility = View.GONE
    }

    private fun showBarcode(barcode: String) {
        // The bitmap is drawn before the overlays are hidden, so the QR image is filled in by the
        // time it becomes visible.
        drawBarcode(barcode)
        findViewById<View>(IdRes.ticket_activation_overlay).visibility = View.GONE
        findViewById<ConstraintLayout>(IdRes.ticketActivationLayout).visibility = View.GONE
        findViewById<ConstraintLayout>(IdRes.ticket_future_activation_layout).visibility = View.GONE
    }

    private fun drawBarcode(barcode: String) {
        // The ImageView's layout params serve as the bitmap's pixel size, so the layout must give
        // it explicit pixel dimensions; MATCH_PARENT and WRAP_CONTENT are negative constants, not
        // sizes.
        val height = findViewById<ImageView>(IdRes.ticket_qr_code).layoutParams.height
        val width = findViewById<ImageView>(IdRes.ticket_qr_code).layoutParams.width

        // ZXing throws WriterException when it cannot encode the content, and that exception
        // propagates out of setTicket. A margin of 0 drops the quiet zone, so the code fills the
        // whole bitmap, and UTF-8 keeps non-ASCII content intact.
        val bitmap = BarcodeEncoder().encodeBitmap(
            barcode, BarcodeFormat.QR_CODE,
            width, height,
            EnumMap<EncodeHintType, Any>(EncodeHintType::class.java).apply {
                this[EncodeHintType.CHARACTER_SET] = "UTF-8"
                this[EncodeHintType.MARGIN] = 0
            })

        findViewById<ImageView>(IdRes.ticket_qr_code).setImageBitmap(bitmap)
    }
}
