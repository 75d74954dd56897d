/*
 * Turns a PaymentMessageModel into display values for the message view. It also fetches a
 * LIGHT-style loading fragment from the injected provider repository.
 */
package at.privatra.sdk.ui.features.card.paymentoverlay.message

import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.PaymentMessageModel
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.features.card.paymentoverlay.PaymentOverlayViewModel
import at.privatra.sdk.ui.features.provider.BCUiLoadingIndicatorStyle
import at.privatra.sdk.ui.injection.KoinComponent

import org.koin.core.component.inject

class PaymentOverlayMessageViewModel(paymentMessageModel: PaymentMessageModel) : PaymentOverlayViewModel(), KoinComponent {
    val headerMessage: String = paymentMessageModel.headerMessage
    val footerMessage: String = paymentMessageModel.footerMessage

    val providerRepository: ProviderRepository by inject()
    /**
     * This runs during construction, so creating the model throws when no loading view provider is
     * set or the provider returns no view.
     */
    val loadingFragment: Fragment = providerRepository.loadingViewProvider?.getLoadingView(BCUiLoadingIndicatorStyle.LIGHT)
        ?: throw Exception("Loading view provider provider not set!")

    /**
     * For example, isRevoked = true gives light red and sets isProgressVisible to false, so the
     * view hides the loading area and shows the icon.
     */
    @ColorRes
    val backgroundColor = if (paymentMessageModel.isRevoked) R.color.privatra_light_red else R.color.privatra_blue_ignore_mode
    val isProgressVisible: Boolean = !paymentMessageModel.isRevoked
}
