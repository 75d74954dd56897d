/*
 * Shows a message and one button, filled in from a CardInfoViewModel each time one is assigned.
 * The button's label and action both come from whichever model is current, and the model is looked
 * up again when the button is clicked.
 */
package at.privatra.sdk.ui.features.card.cardinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import at.privatra.sdk.ui.databinding.BcuiViewCardInfoBinding

class CardInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Assigning a model fills the views at once. A null model sets both texts from null, which
     * TextView shows as empty.
     */
    var viewModel: CardInfoViewModel? = null
        set(value) {
            field = value
            updateViews()
        }

    private val binding: BcuiViewCardInfoBinding = BcuiViewCardInfoBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private fun updateViews() {
        binding.message.text = viewModel?.message
        binding.button.text = viewModel?.buttonTitle
        binding.button.setOnClickListener(this::onButtonClick)
    }

    private fun onButtonClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // The model is read at click time, so replacing it changes the action without binding the
        // listener again.
        viewModel?.buttonAction?.invoke()
    }
}
