/*
 * Tracks what the user has typed on a PIN pad. Each digit button appends that digit's character
 * byte to a list, and the clear button removes the last byte. After every change the list is
 * republished as the pin byte array, along with whether it has reached the current PIN length.
 * Sending a length to reset changes the required length, updates the dot count and empties the
 * entry. The biometrics button only posts an event through the notification repository and starts
 * hidden unless showBiometrics was passed. The subscriptions set up in init last until dispose is
 * called.
 */
package at.privatra.sdk.ui.features.pin

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.Pin4
import at.privatra.sdk.ui.business.models.PinLength
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.utils.rx.subscribeIO
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import org.koin.core.component.inject

class NumberPadViewModel(private var pinLength: PinLength = Pin4, showBiometrics: Boolean = false) : KoinComponent {
    private val disposables = CompositeDisposable()
    private val notificationRepository: NotificationRepository by inject()
    /**
     * The working copy of the entry, and the only place digits are added or removed; pinSubject
     * and pinValidSubject are rebuilt from it.
     */
    private val pinDigits = LinkedList<Byte>()
    /**
     * Starts as an empty byte array, so subscribers see an empty PIN before any key is pressed.
     */
    private val pinSubject = BehaviorRelay.createDefault<ByteArray>("".encodeToByteArray())
    private val pinValidSubject = BehaviorRelay.createDefault<Boolean>(false)
    private val numberOfDotsSubject = BehaviorRelay.createDefault<Int>(pinLength.length)
    private val resetSubject = PublishRelay.create<Int>()
    private val shakeSubject = PublishRelay.create<Unit>()

    private val buttonColor = R.color.privatra_blue

    /**
     * Gives the number of PIN dots to display.
     */
    val numberOfDots: BehaviorRelay<Int>
        get() = numberOfDotsSubject

    /**
     * Returns the number of filled number dots.
     */
    fun getNumberOfFilledDots(): Int {
        // Read straight from the digit list rather than from the pin relay.
        return pinDigits.size
    }

    /**
     * Gives the current PIN entered by user.
     */
    val pin: BehaviorRelay<ByteArray>
        get() = pinSubject

    /**
     * Gives the value of PIN is valid or not
     */
    val pinValid: BehaviorRelay<Boolean>
        get() = pinValidSubject

    /**
     * Gives on reset with Int value i.e. the new PIN length.
     */
    val reset: PublishRelay<Int>
        get() = resetSubject

    /**
     * Emits when the number pad should shake.
     */
    val shake: PublishRelay<Unit>
        get() = shakeSubject

    val button0 = CircleButtonModel(
        text = "0",
        borderColor = buttonColor,
        action = { appendDigit("0") }
    )
    val button1 = CircleButtonModel(
        text = "1",
        borderColor = buttonColor,
        action = { appendDigit("1") }
    )
    val button2 = CircleButtonModel(
        text = "2",
        borderColor = buttonColor,
        action = { appendDigit("2") }
    )
    val button3 = CircleButtonModel(
        text = "3",
        borderColor = buttonColor,
        action = { appendDigit("3") }
    )
    val button4 = CircleButtonModel(
        text = "4",
        borderColor = buttonColor,
        action = { appendDigit("4") }
    )
    val button5 = CircleButtonModel(
        text = "5",
        borderColor = buttonColor,
        action = { appendDigit("5") }
    )
    val button6 = CircleButtonModel(
        text = "6",
        borderColor = buttonColor,
        action = { appendDigit("6") }
    )
    val button7 = CircleButtonModel(
        text = "7",
        borderColor = buttonColor,
        action = { appendDigit("7") }
    )
    val button8 = CircleButtonModel(
        text = "8",
        borderColor = buttonColor,
        action = { appendDigit("8") }
    )
    val button9 = CircleButtonModel(
        text = "9",
        borderColor = buttonColor,
        action = { appendDigit("9") }
    )
    val buttonClear = CircleButtonModel(
        imageSource = R.drawable.bcui_ic_delete,
        borderColor = buttonColor,
        action = {
            deleteLastDigit()
        }
    )
    val buttonBiometrics = CircleButtonModel(
        imageSource = R.drawable.bcui_ic_biometrics,
        borderColor = buttonColor,
        action = { postBiometricsEvent() }
    )

    init {
        buttonBiometrics.isHidden.accept(!showBiometrics)

        // Because the pin relay starts empty, the clear button is hidden at first and shown only
        // once a digit exists.
        disposables.add(pin.map { it.isEmpty() }.subscribeIO { buttonClear.isHidden.accept(it) })
        // Handles length changes. The digit list is cleared before refreshing, so the new state is
        // an empty PIN checked against the new length.
        disposables.add(resetSubject.subscribeIO {
            pinLength = PinLength.initialize(it)
            numberOfDots.accept(it)
            pinDigits.clear()
            refreshPinState()
        })
    }

    /**
     * Will dispose the used resources.
     */
    fun dispose() {
        // Ends the clear-button sync and the reset handling.
        disposables.dispose()
    }

    private fun appendDigit(digit: String) {
        // Presses beyond the required length are ignored. With Pin4, a fifth digit leaves the four
        // stored digits unchanged.
        if (pinDigits.size < pinLength.length) {
            // Stores the character code, not the numeric value. For example, pressing 1 then 2
            // yields the bytes 49 and 50.
            pinDigits.addLast(digit.encodeToByteArray().first())
            refreshPinState()
        }
    }

    private fun postBiometricsEvent() {
        notificationRepository.post(BCUiPinViewEventOnBiometrics)
    }

    private fun deleteLastDigit() {
        // Deleting from an empty entry does nothing and emits nothing.
        if (pinDigits.size > 0) {
            pinDigits.removeLast()
            refreshPinState()
        }
    }

    private fun refreshPinState() {
        // The pin is published before validity, so a listener reacting to validity already has the
        // matching pin.
        pinSubject.accept(pinDigits.toByteArray())
        pinValidSubject.accept(pinDigits.size == pinLength.length)
    }
}
