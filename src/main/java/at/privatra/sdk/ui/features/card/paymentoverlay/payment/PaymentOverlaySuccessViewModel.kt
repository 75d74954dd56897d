/*
 * Drives the success state of the payment overlay as a short page sequence: a success message,
 * then the merchant name, then a reload prompt. The page value starts at 0, or at 1 when showPage
 * is true. Each new value sets pageType and message, and pages 0 and 1 also arm a two-second timer
 * that advances the page. A tap on next advances at once, and the button posts a reload-barcode
 * event through the injected NotificationRepository. advancePage and the timer task lock the same
 * monitor, so a tap and a firing timer are handled one after the other.
 */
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

internal class PaymentOverlaySuccessViewModel(
    context: Context,
    paymentModel: PaymentModel,
    showPage: Boolean = false
) : PaymentOverlayPaymentViewModel(paymentModel) {
    @ColorRes
    override val backgroundColor: Int = R.color.privatra_light_green

    /**
     * Starting at 1 skips the success message and opens on the merchant name.
     */
    private val page: b_2<Int> = b_2.R(if (showPage.not()) 0 else 1)
    private val notificationRepository by inject<NotificationRepository>()
    private var timer = Timer()

    // Stops a pending auto-advance and moves to the next page
    @Synchronized
    private fun advancePage() {
        timer.cancel()
        page.accept((page.S() ?: 0) + 1)
    }

    // Moves to the next page after two seconds
    private fun scheduleAutoAdvance() {
        timer.cancel()
        // A cancelled java.util.Timer rejects new tasks, so each call schedules on a fresh Timer.
        timer = Timer()
        // Captured so that a timer firing after a tap has already moved the page finds a different
        // value and does nothing, instead of skipping a second page.
        val expected = page.S()
        timer.schedule(object: TimerTask() {
            override fun run() {
                // Locks the same monitor as the @Synchronized advancePage, so the comparison and
                // the advance happen as one step.
                synchronized(this@PaymentOverlaySuccessViewModel) {
                    if (page.S() == expected) advancePage()
                }
            }
        }, 2000)
    }

    init {
        buttonText.accept(context.getCustomString(R.string.bcui_paymentoverlay_successReloadButton))
        icon.accept(R.drawable.bcui_ic_success)

        disposables.b(onNextClicked.subscribeIO { advancePage() })
        disposables.b(page.m().subscribeIO {
            when (it) {
                0 -> {
                    scheduleAutoAdvance()
                    pageType.accept(PageType.AMOUNT)
                    message.accept(context.getString(R.string.bcui_paymentoverlay_success))
                }
                1 -> {
                    scheduleAutoAdvance()
                    pageType.accept(PageType.AMOUNT)
                    message.accept(paymentModel.merchant)
                }
                else -> {
                    pageType.accept(PageType.RELOAD)
                    message.accept(context.getCustomString(R.string.bcui_paymentoverlay_successReload))
                }
            }
        })
        // The button posts the reload event on any page.
        disposables.b(onButtonClicked.subscribeIO { notificationRepository.post(BCUiCardViewEventOnReloadBarcode) })
    }

    companion object
}
