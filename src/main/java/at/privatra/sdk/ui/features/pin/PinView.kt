/*
 * Shows the PIN entry screen and binds it to a PinViewModel. Assigning viewModel disposes the
 * previous view subscriptions, makes a new container and binds again. Clicks are pushed into the
 * model's action streams. The model's title, color, text and visibility streams are observed with
 * subscribeMain and applied to the views. Vertical margins are made smaller once, when the number
 * pad is shorter than 250 dp. On detach, both the model's and the view's subscriptions are
 * disposed, and nothing binds again unless viewModel is assigned again.
 */
package at.privatra.sdk.ui.features.pin

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.databinding.BcuiViewPinBinding
import at.privatra.sdk.ui.presentation.binding.booleanVisibilityInvisible
import at.privatra.sdk.ui.presentation.extensions.dpToPx
import at.privatra.sdk.ui.presentation.extensions.getCustomString
import at.privatra.sdk.ui.presentation.extensions.setVerticalMargins
import at.privatra.sdk.ui.presentation.extensions.setVerticalMarginsPx
import at.privatra.sdk.ui.presentation.viewservices.locale.LocaleProvider
import at.privatra.sdk.ui.utils.rx.subscribeMain
import de.a_2

class PinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with attachToParent set to true, so the layout's children become
     * direct children of this ConstraintLayout.
     */
    private val binding = BcuiViewPinBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This is a var because the viewModel setter replaces it after disposing it, and a disposed
     * container is not reused.
     */
    private var disposables = a_2()

    var viewModel: PinViewModel? = null
        set(value) {
            disposables.dispose()
            disposables = a_2()
            // The field is set before bindViewModel because bindViewModel reads viewModel.
            // Assigning null leaves the view unbound.
            field = value
            // Each assignment binds again. Earlier subscriptions are disposed before binding.
            bindViewModel()
        }

    init {
        // The number pad height can only be trusted after a finished layout pass with none
        // pending. Otherwise the check waits for the next layout.
        if (!isLayoutRequested && ViewCompat.isLaidOut(this)) {
            // Compact mode applies when the pad is, for example, 240 dp tall, which is below 250
            // dp: the title and the two bottom buttons lose margins, and the pad and the info
            // button get small margins.
            if (binding.numberPad.height < context.dpToPx(250)) {
                binding.title.setVerticalMarginsPx(0)
                binding.numberPad.setVerticalMargins(R.dimen.bcui_margin_small)
                // If the inner numberPadView is not found, only the outer margins change.
                binding.numberPad.findViewById<ConstraintLayout>(R.id.numberPadView)?.let {
                    it.setVerticalMargins(R.dimen.bcui_margin_small)
                }
                binding.buttonShowPinInfo.setVerticalMargins(R.dimen.bcui_margin_small)
                binding.button.setVerticalMarginsPx(bottom = 0)
                binding.buttonTextButton.setVerticalMarginsPx(bottom = 0)
            }
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener is removed first so the check runs on the first layout only,
                    // and later size changes do not adjust the margins again.
                    v.removeOnLayoutChangeListener(this)
                    if (binding.numberPad.height < context.dpToPx(250)) {
                        binding.title.setVerticalMarginsPx(0)
                        binding.numberPad.setVerticalMargins(R.dimen.bcui_margin_small)
                        binding.numberPad.findViewById<ConstraintLayout>(R.id.numberPadView)?.let {
                            it.setVerticalMargins(R.dimen.bcui_margin_small)
                        }
                        binding.buttonShowPinInfo.setVerticalMargins(R.dimen.bcui_margin_small)
                        binding.button.setVerticalMarginsPx(bottom = 0)
                        binding.buttonTextButton.setVerticalMarginsPx(bottom = 0)
                    }
                }
            })
        }
    }

    private fun bindViewModel() {
        viewModel?.apply {
            binding.numberPad.viewModel = numberPadViewModel

            // Both buttons feed the same buttonAction, so either one triggers the same handling.
            binding.button.setOnClickListener { buttonAction.accept(Unit) }
            binding.buttonTextButton.setOnClickListener { buttonAction.accept(Unit) }
            binding.buttonShowPinInfo.setOnClickListener { buttonShowPinInfoAction.accept(Unit) }

            disposables.b(buttonVisibility.subscribeMain { visible ->
                binding.button.booleanVisibilityInvisible(visible)
            })

            disposables.b(buttonTextButtonVisibility.subscribeMain { visible ->
                binding.buttonTextButton.booleanVisibilityInvisible(visible)
            })

            // Visibility updates for the PIN info button
            disposables.b(buttonShowPinInfoVisibility.subscribeMain { visible ->
                binding.buttonShowPinInfo.booleanVisibilityInvisible(visible)
            })

            // The stream emits a string resource id, and both buttons always show the same text.
            disposables.b(buttonText.subscribeMain { text ->
                binding.button.text = context.getString(text)
                binding.buttonTextButton.text = context.getString(text)
            })

            // The locale is set again before every title lookup, and the placeholder string is
            // passed to getCustomString along with the title id.
            disposables.b(title.subscribeMain { title ->
                LocaleProvider.tryToSetLocale(context)
                binding.title.text = context.getCustomString(title, context.getCustomString(R.string.bcui_pinview_pin_placeholder))
            })

            // Color resource ids are resolved with ContextCompat against the view's context.
            disposables.b(titleColor.subscribeMain { color ->
                binding.title.setTextColor(ContextCompat.getColor(context, color))
            })

            binding.settingsButton.setOnClickListener { this.onSettingsButtonClicked.accept(Unit) }

            // isTransparent is read only while binding. When it is false, the layout's own
            // background stays.
            if (isTransparent) {
                binding.pinRootContainer.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Detaching also disposes the model's own subscriptions, so the view ends them even if
        // another view still uses the model.
        viewModel?.dispose()
        disposables.dispose()
        super.onDetachedFromWindow()
    }

    companion object
}
