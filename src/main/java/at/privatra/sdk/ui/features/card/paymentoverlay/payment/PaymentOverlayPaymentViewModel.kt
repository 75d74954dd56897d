/*
 * Abstract base model for one payment overlay page. It formats the amount and takes the header
 * once from the PaymentModel. Subclasses push the message, icon, button text and page type into
 * BehaviorSubjects, which the view renders, and the view fires the PublishRelays on taps. Every
 * page starts at AMOUNT.
 */
package at.privatra.sdk.ui.features.card.paymentoverlay.payment

import androidx.fragment.app.Fragment

import at.privatra.sdk.ui.business.models.PaymentModel
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.features.card.paymentoverlay.PaymentOverlayViewModel
import at.privatra.sdk.ui.features.provider.BCUiLoadingIndicatorStyle
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.extensions.formatAmount

import koin.inject

import relay.BehaviorSubject
import relay.PublishRelay

internal abstract class PaymentOverlayPaymentViewModel(
    paymentModel: PaymentModel,
) : PaymentOverlayViewModel(), KoinComponent {

    val providerRepository: ProviderRepository by inject()

    /**
     * The formatted amount can be null; on the AMOUNT page the view then hides it and shows
     * headerMessage.
     */
    val amount: String? = paymentModel.currency.formatAmount(paymentModel.amount)

    abstract val backgroundColor: Int
    val headerMessage: String = paymentModel.headerMessage

    val message: BehaviorSubject<String> = BehaviorSubject.create()
    val icon: BehaviorSubject<Int> = BehaviorSubject.create()
    val buttonText: BehaviorSubject<String> = BehaviorSubject.create()

    val pageType: BehaviorSubject<PageType> = BehaviorSubject.createDefault(PageType.AMOUNT)

    val onNextClicked = PublishRelay.create<Unit>()
    val onButtonClicked = PublishRelay.create<Unit>()

    /**
     * Asks the injected repository's loading view provider for a LIGHT-style loading fragment, and
     * throws when no provider is set.
     */
    fun getLoadingFragment(): Fragment {
        return providerRepository.loadingViewProvider?.getLoadingView(BCUiLoadingIndicatorStyle.LIGHT)
            ?: throw Exception("Loading view provider provider not set!")
    }

    enum class PageType {
        AMOUNT,
        RELOAD,
        CONFIRM,
        CONFIRMED,
    }
}
