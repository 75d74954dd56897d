/*
 * Renders one payment overlay page from a PaymentOverlayPaymentViewModel and sends the user's taps
 * back to it. Setting viewModel, and each attach to the window, runs bindData. bindData subscribes
 * to the model's pageType, message, icon and buttonText streams, sets the fixed amount, header and
 * background, and wires the click listeners to the model's relays. The current page type decides
 * which of the amount, header message, icon, loading container, reload button and confirm button
 * are shown. Every subscription goes into one CompositeDisposable, which is cleared on detach.
 */
package at.privatra.sdk.ui.features.card.paymentoverlay.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.databinding.BcuiViewPaymentOverlayPaymentBinding
import at.privatra.sdk.ui.features.card.paymentoverlay.payment.PaymentOverlayPaymentViewModel.PageType
import at.privatra.sdk.ui.libraries.com.ebanx.Lib__OnStateChangeListener
import at.privatra.sdk.ui.presentation.extensions.getFragmentManager
import at.privatra.sdk.ui.presentation.extensions.setBackgroundColorRes
import at.privatra.sdk.ui.presentation.extensions.setBooleanVisibility
import at.privatra.sdk.ui.utils.rx.subscribeMain

import disposable.CompositeDisposable

internal class PaymentOverlayPaymentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var viewModel: PaymentOverlayPaymentViewModel? = null
        set(value) {
            field = value
            bindData()
        }

    private val binding = BcuiViewPaymentOverlayPaymentBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val disposables = CompositeDisposable()

    private fun bindData() {
        viewModel?.run {
            // pageType is a BehaviorSubject created with AMOUNT as its default, so this block runs
            // with the latest type as soon as it subscribes and again on every change. For
            // example, AMOUNT with a null amount makes the amount INVISIBLE, so it keeps its
            // space, and shows the header message instead.
            disposables.add(pageType.subscribeMain { type ->
                binding.amount.visibility = when (type) {
                    PageType.AMOUNT -> when (amount) {
                        null -> View.INVISIBLE
                        else -> View.VISIBLE
                    }
                    PageType.RELOAD -> View.GONE
                    PageType.CONFIRM -> View.VISIBLE
                    PageType.CONFIRMED -> View.GONE
                    null -> View.GONE
                }

                binding.headerMessage.setBooleanVisibility(
                    type == PageType.AMOUNT && amount == null
                )

                binding.icon.visibility = when (type) {
                    PageType.AMOUNT -> View.VISIBLE
                    PageType.CONFIRM -> View.INVISIBLE
                    else -> View.GONE
                }

                binding.loadingContainerOverlayPayment.setBooleanVisibility(
                    type == PageType.CONFIRMED
                )

                // getLoadingFragment throws when no loading view provider is set, so every
                // page-type emission needs one, not only CONFIRMED. The isAdded check keeps the
                // fragment from being placed again on later emissions.
                val loadingFragment = getLoadingFragment()
                if (!loadingFragment.isAdded) {
                    context.getFragmentManager()?.beginTransaction()?.apply {
                        replace(R.id.loadingContainerOverlayPayment, loadingFragment)
                        commitAllowingStateLoss()
                    }
                }

                binding.reloadButton.setBooleanVisibility(
                    type == PageType.RELOAD
                )

                binding.confirmButton.setBooleanVisibility(
                    type == PageType.CONFIRM
                )

                // This reads the message subject's current value, so a page change recomputes the
                // message visibility; a message that has not been emitted yet counts as blank.
                binding.message.setBooleanVisibility(!message.value.isNullOrBlank())
            })

            binding.root.setBackgroundColorRes(backgroundColor)

            binding.amount.text = amount

            binding.headerMessage.text = headerMessage

            disposables.add(message.subscribeMain {
                binding.message.text = it
                binding.message.setBooleanVisibility(!it.isNullOrBlank())
            })

            disposables.add(icon.subscribeMain { iconRes ->
                binding.icon.setImageResource(iconRes)
            })

            disposables.add(buttonText.subscribeMain {
                binding.reloadButton.text = it
                binding.confirmButton.text = it
            })

            // A tap anywhere on the root emits onNextClicked. The reload button emits
            // onButtonClicked directly, while the confirm button emits it only when its state
            // changes to true.
            binding.root.setOnClickListener {
                onNextClicked.accept(Unit)
            }
            binding.reloadButton.setOnClickListener {
                onButtonClicked.accept(Unit)
            }
            binding.confirmButton.setOnStateChangeListener(object : Lib__OnStateChangeListener {
                override fun onStateChange(state: Boolean) {
                    if (state) onButtonClicked.accept(Unit)
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindData()
    }

    /**
     * Clearing here ends every subscription bindData added, so the next attach can subscribe again
     * without a detached view still receiving updates.
     */
    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }
}
