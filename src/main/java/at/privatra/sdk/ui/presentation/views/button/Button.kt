/*
 * Builds a MaterialButton for an ActionModel and styles it by action type. createInstance picks
 * the theme attribute from the type and stores the model and any color overrides. Text, colors,
 * layout params and the click listener are applied later, in onAttachedToWindow through
 * bindAction. The model must therefore be set before the view is attached, and each click runs the
 * model's action.
 */
package at.privatra.sdk.ui.presentation.views.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import at.privatra.sdk.core.BCDisplayUtil
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiDialogModel.ActionModel
import at.privatra.sdk.ui.presentation.extensions.setBackgroundTint
import at.privatra.sdk.ui.presentation.extensions.setBackgroundTintRes
import at.privatra.sdk.ui.presentation.extensions.setTextColorRes
import com.google.android.material.button.MaterialButton

/**
 * Action button bound to an [ActionModel].
 */
internal class Button @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * Set only by createInstance; a Button built through the constructor and then attached throws
     * UninitializedPropertyAccessException in bindAction.
     */
    private lateinit var actionModel: ActionModel

    /**
     * Optional override; null makes bindAction fall back to the per-type resource color.
     */
    @ColorInt
    private var textColor: Int? = null

    @ColorInt
    private var backgroundTint: Int? = null

    /**
     * Runs on every attach, so text, colors, layout params and the listener are reapplied each
     * time the view returns to a window.
     */
    private fun bindAction(): Unit = with(actionModel) {
        text = actionModel.title

        when (type) {
            ActionModel.Type.PRIMARY -> {
                // also returns its non-null receiver, so the elvis branch runs only when the
                // override is null; with textColor = 0xFF000000 only setTextColor runs and the
                // resource is skipped.
                textColor?.also { setTextColor(it) } ?: setTextColorRes(R.color.privatra_white)
                backgroundTint?.also { setBackgroundTint(it) }
                    ?: setBackgroundTintRes(R.color.privatra_blue)
            }
            ActionModel.Type.ERROR -> {
                textColor?.also { setTextColor(it) } ?: setTextColorRes(android.R.color.white)
                backgroundTint?.also { setBackgroundTint(it) }
                    ?: setBackgroundTintRes(R.color.privatra_light_red)
            }
            // A transparent background with blue text matches the text-button style that
            // createInstance picks for CANCEL.
            ActionModel.Type.CANCEL -> {
                textColor?.also { setTextColor(it) } ?: setTextColorRes(R.color.privatra_blue)
                backgroundTint?.also { setBackgroundTint(it) }
                    ?: setBackgroundTintRes(android.R.color.transparent)
            }
        }


        // Full width, wrap height, top margin of 8 dp converted to pixels; this replaces any
        // params the parent set when the view was added.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            setMargins(
                0,
                BCDisplayUtil.DPI2PX(context, 8),
                0,
                0,
            )
        }

        setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // If the model's action is null the click does nothing.
                invokeAction(this@Button, view)
            }
        })
    }

    private fun invokeAction(button: Button?, view: View?): Unit = with(button) {
        this?.actionModel?.action?.invoke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        bindAction()
    }

    companion object {

        /**
         * Create [Button] view using given [actionModel].
         * You can specify optional colors of text [textColor] and background [buttonColor].
         */
        fun createInstance(
            context: Context,
            actionModel: ActionModel,
            @ColorInt textColor: Int? = null,
            @ColorInt buttonColor: Int? = null,
        ) =
            Button(
                context,
                null,
                when (actionModel.type) {
                    // PRIMARY and ERROR share the filled style; only bindAction's colors tell them
                    // apart.
                    ActionModel.Type.PRIMARY -> R.attr.bcuiButton
                    ActionModel.Type.ERROR -> R.attr.bcuiButton
                    ActionModel.Type.CANCEL -> R.attr.bcuiButtonTextButton
                }
            ).apply {
                this.actionModel = actionModel
                this.textColor = textColor
                this.backgroundTint = buttonColor
            }
    }
}
