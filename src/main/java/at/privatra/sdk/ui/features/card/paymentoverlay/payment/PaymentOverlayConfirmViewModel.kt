/*
 * Runs the same confirm flow as the merchant-token model, but always starts on the confirm page.
 * The relay starts at 0 and emits the CONFIRM page with the merchant name. A button click moves it
 * to 1, which invokes confirmedAction and switches to the CONFIRMED page with the confirmed text
 * and icon.
 */
package at.privatra.sdk.ui.features.card.paymentoverlay.payment

import android.content.Context

import androidx.annotation.ColorRes

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.PaymentModel
import at.privatra.sdk.ui.utils.rx.subscribeIO

import com.jakewharton.rxrelay2.BehaviorRelay

class PaymentOverlayConfirmViewModel(context: Context, paymentModel: PaymentModel) : PaymentOverlayPaymentViewModel(paymentModel) {

    @ColorRes
    private val backgroundColorRes = R.color.privatra_blue_ignore_mode
    override val backgroundColor: Int
        get() = backgroundColorRes

    // 0 = confirm page, any other value = confirmed page
    private val pageSubject = BehaviorRelay.createDefault(0)

    init {
        buttonText.accept(context.getString(R.string.bcui_paymentoverlay_confirmButton))

        disposables.add(
            pageSubject.distinctUntilChanged()
                .subscribeIO {
                    if (it == 0) {
                        pageType.accept(PageType.CONFIRM)
                        message.accept(paymentModel.merchant)
                    } else {
                        // Invoked before pageType changes, so the action runs ahead of the
                        // confirmed page being published.
                        paymentModel.confirmedAction?.invoke()
                        pageType.accept(PageType.CONFIRMED)
                        message.accept(context.getString(R.string.bcui_paymentoverlay_confirmed))
                        icon.accept(R.drawable.bcui_ic_privatra_white)
                    }
                }
        )

        disposables.add(
            onButtonClicked.subscribeIO {
                incrementPage()
            }
        )
    }

    /**
     * Always sets 1 rather than adding to the value, so repeat clicks are dropped by
     * distinctUntilChanged and confirmedAction runs only once.
     */
    private fun incrementPage() {
        pageSubject.accept(1)
    }
}
