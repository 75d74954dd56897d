/*
 * A bottom sheet that shows a login form layout, reads its email, password and username fields
 * into an Attendee, and runs a caller-supplied action from the cancel button. Every text change in
 * any of the three fields re-checks whether that button is enabled. The button runs the listener
 * and then dismisses the sheet. The binding is kept until the dialog detaches from its window;
 * after that, every requireBinding call throws IllegalStateException.
 */
package de.zalrinia.amfa.feature.couponcenter.ticket.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialog
import de.zalrinia.amfa.databinding.LoginFormBinding
import de.zalrinia.amfa.feature.couponcenter.account.registration.input.addOnTextChangedListener
import de.zalrinia.amfa.feature.couponcenter.account.registration.input.isNotBlank
import de.zalrinia.sap.ticketing.order.ticket.Attendee

class TicketShareDialog(activity: Activity) : BottomSheetDialog(activity) {
    private var binding: LoginFormBinding? = LoginFormBinding.inflate(LayoutInflater.from(activity))
        private set

    private fun requireBinding(): LoginFormBinding {
        return checkNotNull(binding)
    }

    /**
     * Built on first access, which happens in init, so the fields are captured while the binding
     * is still set.
     */
    private val inputFields: List<EditText> by lazy {
        listOf(
            requireBinding().passwordInput,
            requireBinding().emailInput,
            requireBinding().usernameInput,
        )
    }

    /**
     * Reads the fields when called and passes email, password and username to the constructor in
     * that order.
     */
    fun buildTicket(): Attendee {
        return Attendee(
            requireBinding().emailInput.text.toString(),
            requireBinding().passwordInput.text.toString(),
            requireBinding().usernameInput.text.toString()
        )
    }

    init {
        setContentView(requireBinding().root)
        for (textView in inputFields) {
            textView.addOnTextChangedListener {
                updateShareButton()
            }
        }
        requireBinding().submitButton.setOnClickListener {
            dismiss()
        }
    }

    private fun updateShareButton() {
        // Enabled only when every field passes isNotBlank, so a single empty field keeps it
        // disabled.
        requireBinding().cancelButton.isEnabled = inputFields.all {
            it.isNotBlank()
        }
    }

    fun setShareListener(listener: View.() -> Unit) {
        // The listener runs before dismiss, so it can still read the fields, for example through
        // buildTicket.
        requireBinding().cancelButton.setOnClickListener {
            listener(it)
            dismiss()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }
}
