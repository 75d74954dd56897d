/*
 * Wraps a MaterialButton around a dialog ActionModel. createInstance picks a style attribute from
 * the action type and stores the model and any optional colors. When the button is attached to a
 * window, applyActionModel sets its text, colors, full-width layout and click listener, and a
 * click runs the model's action. createInstance must set the model before the view is attached, or
 * reading the lateinit property throws.
 */
package at.privatra.sdk.bluecodesdk.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.models.BCUiDialogModel.ActionModel
import at.privatra.sdk.bluecodesdk.presentation.extensions.dpToPx
import at.privatra.sdk.bluecodesdk.presentation.extensions.setBackgroundTint
import at.privatra.sdk.bluecodesdk.presentation.extensions.setBackgroundTintRes
import at.privatra.sdk.bluecodesdk.presentation.extensions.setTextColorRes
import com.google.android.material.button.MaterialButton

/**
 * This is button with model where you can specify additional params as well.
 * It has [MaterialButton] as base class.
 */
internal class Button @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * Set only in createInstance; a Button built directly through the constructor has no model and
     * throws on attach.
     */
    private lateinit var actionModel: ActionModel

    /**
     * Null means the default color for the action type is used.
     */
    @ColorInt
    private var textColor: Int? = null

    @ColorInt
    private var backgroundTint: Int? = null

    /**
     * Runs again on each attach, so re-attaching reapplies the model and replaces the layout
     * params.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyActionModel()
    }

    private fun applyActionModel() {
        val actionModel: ActionModel = this.actionModel
        text = actionModel.title
        // With no overrides, CANCEL gives blue text on a transparent tint, and ERROR gives white
        // text on light red.
        when (actionModel.type) {
            ActionModel.Type.PRIMARY -> {
                // setTextColor returns Unit, which is non-null, so the elvis fallback runs only
                // when no override color was given.
                textColor?.let {
                    setTextColor(it)
                } ?: setTextColorRes(R.color.privatra_white)
                backgroundTint?.let {
                    setBackgroundTint(it)
                } ?: setBackgroundTintRes(R.color.privatra_blue)
            }
            ActionModel.Type.CANCEL -> {
                textColor?.let {
                    setTextColor(it)
                } ?: setTextColorRes(R.color.privatra_blue)
                backgroundTint?.let {
                    setBackgroundTint(it)
                } ?: setBackgroundTintRes(android.R.color.transparent)
            }
            ActionModel.Type.ERROR -> {
                textColor?.let {
                    setTextColor(it)
                } ?: setTextColorRes(android.R.color.white)
                backgroundTint?.let {
                    setBackgroundTint(it)
                } ?: setBackgroundTintRes(R.color.privatra_light_red)
            }
        }
        // Full parent width and wrapped height, with an 8 dp top margin and no side or bottom
        // margins.
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, context.dpToPx(8), 0, 0)
        layoutParams = params
        // dispatchAction reads actionModel only when the button is clicked, so a later change to
        // the model's action, such as MessageDialog wrapping it in DismissingAction, is what runs.
        setOnClickListener { view: View? ->
            dispatchAction(this, view)
        }
    }

    companion object {
        /**
         * It constructs instance of the dialog button.
         * @param context: Context
         * @param actionModel: model with text and type of button
         * @param textColor: additional color params
         * @param backgroundTint
         */
        fun createInstance(
            context: Context,
            actionModel: ActionModel,
            @ColorInt textColor: Int? = null,
            @ColorInt backgroundTint: Int? = null
        ): Button {
            // CANCEL uses the text-button style attribute and the filled style is shared by
            // PRIMARY and ERROR; the attribute is passed as defStyleAttr.
            val styleAttr = when (actionModel.type) {
                ActionModel.Type.PRIMARY,
                ActionModel.Type.ERROR -> R.attr.bcuiButton
                ActionModel.Type.CANCEL -> R.attr.bcuiButtonTextButton
            }
            val button = Button(context, null, styleAttr)
            button.actionModel = actionModel
            button.textColor = textColor
            button.backgroundTint = backgroundTint
            return button
        }

        /**
         * Dispatches the callback.
         */
        private fun dispatchAction(button: Button, view: View?) {
            val model = button.actionModel
            // If the action is null, the click does nothing.
            model.action?.invoke()
        }
    }
}
