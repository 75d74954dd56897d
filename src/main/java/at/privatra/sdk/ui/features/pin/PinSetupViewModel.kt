/*
 * Runs a two-step PIN setup: the user enters a PIN, enters it again, and success is emitted only
 * when both byte arrays match. A mode value (SETUP, CONFIRM, ERROR) picks the title and which
 * buttons show. A separate length value lets the user switch between four and six digits before
 * confirming. Each subscription is kept in the inherited disposables, and each valid entry resets
 * the pad to the current length. A mismatch enters ERROR and shakes the pad, then after two
 * seconds falls back to SETUP unless a new entry has already moved on.
 */
package at.privatra.sdk.ui.features.pin

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.Pin4
import at.privatra.sdk.ui.business.models.Pin6
import at.privatra.sdk.ui.business.models.PinLength
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.utils.rx.subscribeIO
import h7.b_2
import java.util.Timer
import java.util.TimerTask

class PinSetupViewModel(
    private val allowPinInfo: Boolean,
    transparent: Boolean) : PinViewModel(transparent), KoinComponent {
    enum class Mode {
        SETUP, CONFIRM, ERROR
    }

    /**
     * The pad starts at four digits, matching the initial length held below.
     */
    override val numberPadViewModel = NumberPadViewModel(Pin4)
    private val mode = b_2.R(Mode.SETUP)
    /**
     * Holds the first entry while the second one is typed; it is cleared on a mismatch so an old
     * first entry can never be matched later.
     */
    private var confirmedPin: ByteArray? = null
    private val pinLength: b_2<PinLength> = b_2.R(Pin4)
    /**
     * The repository is resolved through Koin only on first use, which happens when the pin-info
     * button is pressed.
     */
    private val notificationRepositoryLazy: Lazy<NotificationRepository> = lazy { getKoin().get() }

    /**
     * Falls back to Pin4 when no length is held, so resets always get a digit count.
     */
    private val currentPinLength get() = (pinLength.S() ?: Pin4).length

    private val notificationRepository: NotificationRepository by notificationRepositoryLazy

    init {
        // This view model hides the text button.
        buttonTextButtonVisibility.accept(false)

        disposables.b( // Current mode
            mode.m().subscribeIO { newMode ->
                title.accept(
                    when (newMode) {
                        Mode.SETUP -> R.string.bcui_pinview_setupPin
                        Mode.CONFIRM -> R.string.bcui_pinview_confirmPin
                        Mode.ERROR -> R.string.bcui_pinview_error_pinDoesNotMatch
                    }
                )
                // Hiding the length button while confirming keeps the second entry at the same
                // length as the first.
                buttonVisibility.accept(if (newMode == Mode.CONFIRM) false else true)
                // The pin-info button shows only when pin info is allowed and the mode is not
                // CONFIRM.
                buttonShowPinInfoVisibility.accept(if (newMode == Mode.CONFIRM || !allowPinInfo) false else true)
            }
        )
        disposables.b(
            // The current pin length got changed
            pinLength.m().subscribeIO {
                // The label names the length the button switches to: with Pin4 active it offers
                // six digits, otherwise four.
                buttonText.accept(
                    if (it == Pin4) {
                        R.string.bcui_numberpad_digits6
                    } else {
                        R.string.bcui_numberpad_digits4
                    }
                )
            }
        )
        disposables.b(
            // subscribe to the button changing the pin length
            buttonAction.subscribeIO {
                // Flips between the two lengths; any held value other than Pin4 becomes Pin4.
                pinLength.accept(if (pinLength.S() == Pin4) Pin6 else Pin4)
                // Clears any digits typed at the old length.
                numberPadViewModel.reset.accept(currentPinLength)
            }
        )
        disposables.b(
            buttonShowPinInfoAction.subscribeIO {
                notificationRepository.post(BCUiPinViewEventOnShowPinInfo)
            }
        )
        disposables.b(
            // valid pin
            numberPadViewModel.pinValid.m().p { it }.subscribeIO { isValid ->
                val pin = numberPadViewModel.pin.S()
                when (mode.S()) {
                    // A valid entry during ERROR counts as a fresh first entry, so the user can
                    // retry without waiting for the timer.
                    Mode.SETUP, Mode.ERROR -> {
                        confirmedPin = pin
                        mode.accept(Mode.CONFIRM)
                        numberPadViewModel.reset.accept(currentPinLength)
                        titleColor.accept(R.color.privatra_blue)
                    }
                    Mode.CONFIRM -> {
                        // Both entries match
                        if (pin != null && confirmedPin.contentEquals(pin)) {
                            success.accept(pin)
                        } else {
                            confirmedPin = null
                            mode.accept(Mode.ERROR)
                            numberPadViewModel.reset.accept(currentPinLength)
                            numberPadViewModel.shake.accept(Unit)
                            titleColor.accept(R.color.privatra_light_red)
                            // Wait 2 seconds and change mode back to SETUP
                            val timer = Timer()
                            // Fires once after 2000 ms on the timer's own thread.
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    // Cancelling after the single run ends the timer thread.
                                    timer.cancel()
                                    // If a new first entry already moved the mode to CONFIRM, this
                                    // check leaves that mode and its title alone.
                                    if (mode.S() == Mode.ERROR) {
                                        mode.accept(Mode.SETUP)
                                        titleColor.accept(R.color.privatra_blue)
                                    }
                                }
                            }, 2000)
                        }
                    }
                }
            }
        )
    }
}
