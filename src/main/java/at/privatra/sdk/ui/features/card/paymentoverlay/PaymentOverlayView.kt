package at.privatra.sdk.ui.features.card.paymentoverlay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import at.privatra.sdk.ui.databinding.BcuiViewPaymentOverlayBinding
import at.privatra.sdk.ui.features.card.paymentoverlay.message.PaymentOverlayMessageViewModel
import at.privatra.sdk.ui.features.card.paymentoverlay.payment.PaymentOverlayPaymentViewModel
import at.privatra.sdk.ui.presentation.extensions.setBooleanVisibility

/**
 * Implementation of the Payment Overlay that shows either the message view or the payment view,
 * depending on the type of the view model
 */
class PaymentOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot = true, so the overlay layout becomes this view's own children.
     */
    private val binding = BcuiViewPaymentOverlayBinding.inflate(LayoutInflater.from(context), this, true)

    var viewModel: PaymentOverlayViewModel? = null
        set(value) {
            // A replaced model is disposed. The value is stored before updateViews so it reads
            // the new model. Setting null leaves both child views as they were.
            if (field !== value) field?.dispose()
            field = value
            updateViews()
        }

    private fun updateViews() {
        viewModel?.let {
            // A model that is neither subtype gets no model assigned, and both child views are
            // hidden.
            val paymentViewVisible = it is PaymentOverlayPaymentViewModel

            if (paymentViewVisible) {
                binding.paymentView.viewModel = it as PaymentOverlayPaymentViewModel
            } else if (it is PaymentOverlayMessageViewModel) {
                binding.messageView.viewModel = it
            }

            binding.paymentView.setBooleanVisibility(paymentViewVisible)
            binding.messageView.setBooleanVisibility(it is PaymentOverlayMessageViewModel)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Re-applies the current model on every attach, so a model set while detached still takes
        // effect.
        updateViews()
    }

    override fun onDetachedFromWindow() {
        // The model is kept across detach, so reattaching reuses the same live instance.
        super.onDetachedFromWindow()
    }
}
