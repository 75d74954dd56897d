/*
 * Runs the burned-token state of the payment overlay as two pages. Page 0 shows the token-burned
 * footer and arms a two-second timer, and any later value shows the reload message. Taps on next
 * and the timer both go through advancePage, which cancels the pending timer before it raises the
 * page. The button posts a reload-barcode event through the injected NotificationRepository.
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

internal class PaymentOverlayTokenBurnedViewModel(context: Context, paymentModel: PaymentModel) : PaymentOverlayPaymentViewModel(paymentModel) {
    @ColorRes
    override val backgroundColor: Int = R.color.privatra_blue_ignore_mode

    private val page: b_2<Int> = b_2.R(PAGE_TOKEN_BURNED)
    private val notificationRepository by inject<NotificationRepository>()
    private var timer = Timer()

    // Stops a pending auto-advance and moves to the next page
    private fun advancePage() {
        timer.cancel()
        // From page 0 this yields 1, which the when handles in its else branch.
        page.accept((page.S() ?: 0) + 1)
    }

    // Moves to the next page after two seconds
    private fun scheduleAutoAdvance() {
        timer.cancel()
        // A cancelled Timer cannot schedule again, so a new one replaces it.
        timer = Timer()
        timer.schedule(object: TimerTask() {
            override fun run() = advancePage()
        }, 2000)
    }

    init {
        buttonText.accept(context.getCustomString(R.string.bcui_paymentoverlay_successReloadButton))
        icon.accept(R.drawable.bcui_ic_success)

        disposables.b(onNextClicked.subscribeIO { advancePage() })
        disposables.b(page.m().subscribeIO {
            when (it) {
                PAGE_TOKEN_BURNED -> {
                    scheduleAutoAdvance()
                    pageType.accept(PageType.AMOUNT)
                    message.accept(context.getString(R.string.bcui_paymentoverlay_tokenBurnedFooter))
                }
                else -> {
                    pageType.accept(PageType.RELOAD)
                    message.accept(context.getCustomString(R.string.bcui_paymentoverlay_tokenBurnedReloadMsg))
                }
            }
        })
        disposables.b(onButtonClicked.subscribeIO { notificationRepository.post(BCUiCardViewEventOnReloadBarcode) })
    }

    companion object {
        /**
         * The starting page and the only value the when matches by name.
         */
        private const val PAGE_TOKEN_BURNED = 0
    }
}
