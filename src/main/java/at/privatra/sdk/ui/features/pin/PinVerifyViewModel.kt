/*
 * Runs a PIN check screen for an existing PIN. A valid entry from the number pad is passed on as
 * success. Each failed-unlock count from the pin repository resets the pad and sets the title and
 * its colour. The text button reports a forgotten PIN through the notification repository, while
 * the length and pin-info buttons stay hidden. Both repositories are resolved through Koin on
 * first use, and each subscription is kept in the inherited disposables.
 */
package at.privatra.sdk.ui.features.pin

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.PinViewConfig
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.pin.PinRepository
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.utils.rx.subscribeIO
import at.privatra.sdk.ui.utils.rx.subscribeMain

class PinVerifyViewModel(
    private val config: PinViewConfig,
    transparent: Boolean) : PinViewModel(transparent), KoinComponent {

    /**
     * The pad takes its length and biometrics flag from the config.
     */
    override var numberPadViewModel: NumberPadViewModel = NumberPadViewModel(config.pinLength, config.useBiometrics)
    private val pinRepositoryLazy: Lazy<PinRepository> = lazy { getKoin().get() }
    private val notificationRepositoryLazy: Lazy<NotificationRepository> = lazy { getKoin().get() }

    private val notificationRepository: NotificationRepository by notificationRepositoryLazy
    private val pinRepository: PinRepository by pinRepositoryLazy

    init {
        // NumberPad-related initialization
        buttonVisibility.accept(false)
        // The text button is the forgot-pin button.
        buttonTextButtonVisibility.accept(true)
        buttonShowPinInfoVisibility.accept(false)

        // Taps on the button are posted as a forgotten-PIN event; its label is set just below.
        disposables
            .b(
                buttonAction
                    .subscribeIO {
                        // Report that the pin was forgotten.
                        notificationRepository.post(BCUiPinViewEventOnPinForgot)
                    }
            )
        buttonText.accept(R.string.bcui_numberpad_forgotPin)

        // Once the pin is valid, hand it on as success.
        disposables
            .b(
                numberPadViewModel.pinValid.m().p { it }
                    .subscribeIO { _ ->
                        val pin = numberPadViewModel.pin.S()
                        // Success is emitted only when the pad holds a PIN.
                        if (pin != null) {
                            success.accept(pin)
                        }
                    }
            )

        // Each failed-unlock count, including zero, goes through showUnlockFailure and is handled
        // through subscribeMain.
        disposables
            .b(
                pinRepository.numberOfFailedUnlocks
                    .subscribeMain { numberOfFailedUnlocks ->
                        showUnlockFailure(numberOfFailedUnlocks)
                    }
            )
    }

    /**
     * Every call clears the pad to the configured length, but it shakes only after at least one
     * failure.
     */
    private fun showUnlockFailure(failedUnlocks: Int) {
        // Reset the number pad.
        numberPadViewModel.reset.accept(config.pinLength.length)
        // shake it
        if (failedUnlocks > 0) {
            numberPadViewModel.shake.accept(Unit)
        }
        // set the correct title
        titleColor.accept(if (failedUnlocks == 0) R.color.privatra_blue else R.color.privatra_light_red)
        title.accept(
            when (failedUnlocks) {
                0 -> R.string.bcui_pinview_verifyPin
                config.numberOfMaxUnlockAttempts - 1 -> R.string.bcui_pinview_error_wrongPinLastTry
                config.numberOfMaxUnlockAttempts - 2 -> R.string.bcui_pinview_error_wrongPinSecondLastTry
                else -> R.string.bcui_pinview_error_wrongPin
            }
        )
    }
}
