/*
 * Drives a two-step payment overlay: a confirm page that shows the merchant, then a confirmed page
 * once the button is clicked. A BehaviorRelay holds the page number, and its changes push
 * pageType, message and icon through subscriptions kept in disposables, while clicks feed the
 * relay. With preConfirmed true, the model starts on the confirmed page, skips confirmedAction and
 * shows an empty message.
 */
package at.privatra.sdk.ui.features.card.paymentoverlay.payment

import android.content.Context

import androidx.annotation.ColorRes

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.PaymentModel
import at.privatra.sdk.ui.utils.rx.subscribeIO

import com.jakewharton.rxrelay2.BehaviorRelay

class PaymentOverlayConfirmMerchantTokenViewModel(
    context: Context,
    paymentModel: PaymentModel,
    confirmMessage: String = context.getString(R.string.bcui_paymentoverlay_confirmButton),
    preConfirmed: Boolean = false
) : PaymentOverlayPaymentViewModel(paymentModel) {
    @ColorRes
    private val backgroundColorRes = R.color.privatra_blue_ignore_mode
    override val backgroundColor: Int
        get() = backgroundColorRes

    // 0 = confirm page, any other value = confirmed page
    private val pageSubject = BehaviorRelay.createDefault(if (preConfirmed) 1 else 0)

    init {
        buttonText.accept(confirmMessage)

        disposables.add(
            pageSubject.distinctUntilChanged()
                .subscribeIO {
                    if (it == 0) {
                        pageType.accept(PageType.CONFIRM)
                        message.accept(paymentModel.merchant)
                    } else {
                        if (!preConfirmed) {
                            // Runs at most once, because distinctUntilChanged lets only the single
                            // change from 0 to 1 through.
                            paymentModel.confirmedAction?.invoke()
                        }
                        pageType.accept(PageType.CONFIRMED)
                        message.accept(
                            if (preConfirmed) {
                                ""
                            } else {
                                context.getString(R.string.bcui_paymentoverlay_confirmed)
                            }
                        )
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

    private fun incrementPage() {
        // Each click sets 1, so 0 becomes 1 and the confirmed page is shown. Later clicks repeat
        // the same value, which distinctUntilChanged ignores.
        pageSubject.accept(1)
    }
}
