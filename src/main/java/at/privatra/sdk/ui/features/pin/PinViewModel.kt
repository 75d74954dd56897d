/*
 * Holds the state and event streams that a PinView binds to: the starting title, title color,
 * button text and visibility values, streams for the button and settings clicks, and a ByteArray
 * success stream. Subclasses provide the number pad model and can add subscriptions to
 * disposables, which dispose() clears.
 */
package at.privatra.sdk.ui.features.pin

import at.privatra.sdk.ui.R
import de.a_2
import h7.b_2
import h7.c_2

abstract class PinViewModel(val isTransparent: Boolean) {

    internal val disposables = a_2()

    abstract val numberPadViewModel: NumberPadViewModel

    // Disposes all subscriptions held in [disposables]
    fun dispose() {
        disposables.dispose()
    }

    val buttonAction: c_2<Unit> = c_2.Q()
    val buttonShowPinInfoAction: c_2<Unit> = c_2.Q()
    val onSettingsButtonClicked: c_2<Unit> = c_2.Q()

    val title: b_2<Int> = b_2.R(R.string.bcui_pinview_setupPin)
    val titleColor: b_2<Int> = b_2.R(R.color.privatra_blue)
    val buttonText: b_2<Int> = b_2.R(R.string.bcui_numberpad_digits4)
    val buttonVisibility: b_2<Boolean> = b_2.R(true)
    val buttonTextButtonVisibility: b_2<Boolean> = b_2.R(false)
    val buttonShowPinInfoVisibility: b_2<Boolean> = b_2.R(true)
    val success: c_2<ByteArray> = c_2.Q()
}
