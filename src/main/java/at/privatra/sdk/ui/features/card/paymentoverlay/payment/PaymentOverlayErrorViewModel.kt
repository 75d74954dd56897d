package at.privatra.sdk.ui.features.card.paymentoverlay.payment

import android.content.Context
import androidx.annotation.ColorRes
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.PaymentModel
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnReloadBarcode
import at.privatra.sdk.ui.presentation.extensions.getCustomString
import at.privatra.sdk.ui.utils.rx.subscribeIO
import h7.b_2
import java.util.Timer
import java.util.TimerTask
import org.koin.core.component.inject

/**
 * Page 0 shows the amount with a merchant or error text. After 2000 ms or a next click it moves to
 * the reload page, whose button posts a barcode reload event.
 */
internal class PaymentOverlayErrorViewModel(
    context: Context,
    paymentModel: PaymentModel,
    isCancelled: Boolean = false,
    showMerchant: Boolean = false
) : PaymentOverlayPaymentViewModel(paymentModel) {
    private val notificationRepository: NotificationRepository by inject()

    @ColorRes
    override val backgroundColor: Int = R.color.privatra_light_red

    /**
     * Internal emitting page number in which this view model is currently.
     */
    private val page = b_2.R(0)

    /**
     * Timer for auto resolving a current page in favor, of a next one.
     */
    private val timer = Timer()

    init {
        // Call to button when prompting user to reload his barcode.
        buttonText.accept(
            getCustomString(
                context,
                R.string.bcui_paymentoverlay_errorReloadButton
            )
        )
        icon.accept(R.drawable.bcui_ic_error)

        // Switching page when there is no need to wait anymore.
        disposables.add(onNextClicked.subscribeIO {
            nextPage()
        })

        disposables.add(page.m().subscribeIO {
            // Any page other than 0 shows the reload prompt, so page 2 looks the same as page 1.
            if (it != 0) {
                pageType.accept(PageType.RELOAD)
                message.accept(
                    getCustomString(
                        context,
                        if (isCancelled) {
                            R.string.bcui_paymentoverlay_cancelledReload
                        } else {
                            R.string.bcui_paymentoverlay_errorReload
                        }
                    )
                )
            } else {
                // Only page 0 arms the auto-advance.
                startTimer()

                pageType.accept(PageType.AMOUNT)
                // showMerchant wins over isCancelled, and a null payment error falls back to the
                // generic error string.
                message.accept(when {
                    showMerchant -> paymentModel.merchant

                    isCancelled -> {
                        context.getString(R.string.bcui_paymentoverlay_cancelled)
                    }
                    else -> {
                        paymentModel.error ?: context.getString(R.string.bcui_paymentoverlay_error)
                    }
                })
            }
        })

        disposables.add(onButtonClicked.subscribeIO {
            notificationRepository.post(BCUiCardViewEventOnReloadBarcode)
        })
    }

    /**
     * Stops the timer and advances to the following page.
     */
    private fun nextPage() {
        // Cancelling first stops a pending task from advancing a second time after a click.
        timer.cancel()
        // A missing value counts as 0, so the first advance gives page 1.
        page.accept((page.S() ?: 0) + 1)
    }

    /**
     * Advances to the following page automatically after a delay.
     */
    private fun startTimer() {
        timer.schedule(object : TimerTask() {
            override fun run() {
                nextPage()
            }
        }, 2000)
    }

    companion object
}
