/*
 * Draws an overlay card with a title, a message and up to two buttons. Their texts, colors and
 * visibility all come from a CardOverlayViewModel. Rendering runs when the model is set and again
 * when the view is attached. Button clicks go to the model that was captured during that render. A
 * layout listener on the message limits its line count to the height it gets. On detach, the view
 * calls the model's dispose before the base class detach runs.
 */
package at.privatra.sdk.ui.features.card.cardoverlay

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import at.privatra.sdk.ui.databinding.BcuiViewCardOverlayBinding
import at.privatra.sdk.ui.presentation.extensions.setBackgroundColorRes
import at.privatra.sdk.ui.presentation.extensions.setBackgroundTintRes
import at.privatra.sdk.ui.presentation.extensions.setBooleanVisibility
import at.privatra.sdk.ui.presentation.extensions.setStrokeColorRes
import at.privatra.sdk.ui.presentation.extensions.setTextColorRes

import de.a_2

import kotlin.math.floor
import kotlin.math.min

internal class CardOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Setting the model renders at once. The view renders again when it is attached to a window.
     */
    var viewModel: CardOverlayViewModel? = null
        set(value) {
            field = value
            render()
        }

    private val binding: BcuiViewCardOverlayBinding = BcuiViewCardOverlayBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val disposable = a_2()

    /**
     * Kept in a field so that render can remove this same instance and then add it again.
     */
    private val messageLayoutListener = View.OnLayoutChangeListener(this::onMessageLayoutChange)

    private fun render() {
        viewModel?.let { vm ->
            binding.overlayTitle.text = vm.title
            binding.overlayMessage.text = vm.message
            binding.overlayTitle.setTextColorRes(vm.textColor)
            binding.overlayMessage.setTextColorRes(vm.textColor)
            binding.root.setBackgroundColorRes(vm.backgroundColor)
            // The count is the number of non-null buttons in the overlay, whether or not they are
            // visible.
            if (vm.numOfButtons == 1) {
                binding.overlayButtonPrimary.layoutParams?.width = LayoutParams.WRAP_CONTENT
                binding.overlayButtonSecondary.layoutParams?.width = LayoutParams.WRAP_CONTENT
            }

            // The lambda captures this render's vm, so a click goes to the model that was current
            // when render last ran.
            binding.overlayButtonPrimary.setOnClickListener { view -> onPrimaryButtonClick(vm, view) }
            binding.overlayButtonPrimary.setTextColorRes(vm.primaryButtonTextColor)
            binding.overlayButtonPrimary.setBackgroundTintRes(vm.primaryButtonBackgroundColor)
            binding.overlayButtonPrimary.text = vm.primaryButtonTitle
            binding.overlayButtonPrimary.setBooleanVisibility(vm.primaryButtonVisibility)

            binding.overlayButtonSecondary.setOnClickListener { view -> onSecondaryButtonClick(vm, view) }
            binding.overlayButtonSecondary.setTextColorRes(vm.secondaryButtonTintColor)
            binding.overlayButtonSecondary.setStrokeColorRes(vm.secondaryButtonTintColor)
            binding.overlayButtonSecondary.text = vm.secondaryButtonTitle
            binding.overlayButtonSecondary.setBooleanVisibility(vm.secondaryButtonVisibility)
        }
        // Removing before adding keeps exactly one registration across repeated renders. This runs
        // even when no model is set.
        binding.overlayMessage.removeOnLayoutChangeListener(messageLayoutListener)
        binding.overlayMessage.addOnLayoutChangeListener(messageLayoutListener)
    }

    private fun onPrimaryButtonClick(viewModel: CardOverlayViewModel, @Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onPrimaryButtonClicked()
    }

    private fun onSecondaryButtonClick(viewModel: CardOverlayViewModel, @Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onSecondaryButtonClicked()
    }

    private fun onMessageLayoutChange(
        @Suppress("UNUSED_PARAMETER") v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // When the message height changes, limit its lines to what fits, at most 5
        Handler().post {
            // This check runs in a message posted to this thread's looper, so it runs after the
            // layout callback returns. It acts only when the height changed and both old edges
            // were positive, which skips a first layout that reports zero old bounds.
            if ((bottom - top) != (oldBottom - oldTop) && oldBottom > 0 && oldTop > 0) {
                // The height in pixels divided by the text size in pixels gives the whole lines
                // that fit. For example, a 130 px message with 40 px text gives floor(3.25) = 3
                // lines.
                binding.overlayMessage.maxLines =
                    min(floor(binding.overlayMessage.height / binding.overlayMessage.textSize).toInt(), 5)
            }
        }
    }

    /**
     * Rendering on attach also registers the message layout listener again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        render()
    }

    /**
     * Calls dispose on the current model, then e on this view's own field, and only then lets the
     * base class detach.
     */
    override fun onDetachedFromWindow() {
        viewModel?.dispose()
        disposable.e()
        super.onDetachedFromWindow()
    }

    companion object
}
