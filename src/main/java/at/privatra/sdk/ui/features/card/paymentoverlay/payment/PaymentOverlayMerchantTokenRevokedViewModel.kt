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
 * Page 0 shows the merchant. After 2000 ms or a next click it moves to the revoked-token reload
 * prompt, whose button posts a barcode reload event.
 */
internal class PaymentOverlayMerchantTokenRevokedViewModel(
    context: Context,
    paymentModel: PaymentModel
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
    private var timer = Timer()

    init {
        // Call to button when prompting user to reload his barcode.
        buttonText.accept(
            getCustomString(
                context,
                R.string.bcui_merchantTokenRequest_revokedReloadButton
            )
        )
        icon.accept(R.drawable.bcui_ic_error)

        // Switching page when there is no need to wait anymore.
        disposables.add(onNextClicked.subscribeIO {
            nextPage()
        })

        disposables.add(page.m().subscribeIO {
            if (it != 0) {
                pageType.accept(PageType.RELOAD)
                message.accept(
                    getCustomString(
                        context,
                        R.string.bcui_merchantTokenRequest_revokedReload
                    )
                )
            } else {
                // Only page 0 arms the auto-advance.
                startTimer()

                pageType.accept(PageType.AMOUNT)
                message.accept(paymentModel.merchant)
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
        // Stops the pending task so that a click followed by the timer firing does not advance
        // twice.
        timer.cancel()
        page.accept((page.S() ?: 0) + 1)
    }

    /**
     * Advances to the following page automatically after a delay, using a fresh timer.
     */
    private fun startTimer() {
        // A cancelled java.util.Timer rejects new schedules, so each arming needs a new instance.
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                nextPage()
            }
        }, 2000)
    }

    companion object
}
