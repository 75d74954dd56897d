/*
 * Shows a PaymentOverlayMessageViewModel. Each assignment stores the model and redraws the
 * background, the header and footer text, and either the loading area or the icon, depending on
 * the progress flag. The model's loading fragment is placed into the loading container by a
 * fragment transaction. The header and footer text sizes are equalized last, after both texts are
 * set.
 */
package at.privatra.sdk.ui.features.card.paymentoverlay.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.databinding.BcuiViewPaymentOverlayMessageBinding
import at.privatra.sdk.ui.presentation.extensions.getFragmentManager
import at.privatra.sdk.ui.presentation.extensions.setBackgroundColorRes
import at.privatra.sdk.ui.presentation.extensions.setBooleanVisibility
import at.privatra.sdk.ui.presentation.extensions.setBooleanVisibilityInvisible
import at.privatra.sdk.ui.presentation.extensions.setEqualTextSize

class PaymentOverlayMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = BcuiViewPaymentOverlayMessageBinding.inflate(LayoutInflater.from(context), this, true)

    var viewModel: PaymentOverlayMessageViewModel? = null
        set(value) {
            // Setting null leaves the previous content on screen, because updateViews skips a null
            // model.
            field = value
            updateViews()
        }

    private fun updateViews() {
        viewModel?.let { viewModel ->

            binding.root.setBackgroundColorRes(viewModel.backgroundColor)
            binding.headerMessage.text = viewModel.headerMessage
            binding.footerMessage.text = viewModel.footerMessage

            binding.loadingContainer.setBooleanVisibility(viewModel.isProgressVisible)
            binding.icon.setBooleanVisibilityInvisible(!viewModel.isProgressVisible)

            // The same fragment instance is reused on every refresh. The isAdded check keeps it
            // from being replaced in again, and a missing fragment manager skips adding it.
            val fragmentTransaction = if (!viewModel.loadingFragment.isAdded) {
                getFragmentManager(context)?.beginTransaction()
            } else {
                null
            }

            fragmentTransaction?.run {
                replace(R.id.loadingContainer, viewModel.loadingFragment)
                // Lets the commit go through even after the host's state has been saved.
                commitAllowingStateLoss()
            }

            binding.headerMessage.setEqualTextSize(binding.footerMessage)
        }
    }
}
