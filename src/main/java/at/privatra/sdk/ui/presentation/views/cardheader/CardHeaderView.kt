/*
 * Shows a card title and three icons from a CardHeaderViewModel, and fades the title in or out on
 * the model's isTitleHidden stream. bindViews applies the title, icon states and guideline insets
 * when the view model is set and on every size change. bindData sets up the title subscription;
 * the setter, attach and detach manage the subscriptions of both the view and the view model.
 * Setting viewModel therefore rebinds and resubscribes at once, and a later attach starts both
 * subscriptions again.
 */
package at.privatra.sdk.ui.presentation.views.cardheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.CardHeaderModel.IconState
import at.privatra.sdk.ui.databinding.BcuiViewCardHeaderBinding
import at.privatra.sdk.ui.presentation.extensions.dpToPx
import at.privatra.sdk.ui.presentation.extensions.getDrawableWithTint
import at.privatra.sdk.ui.presentation.extensions.setDebouncedClickListener
import at.privatra.sdk.ui.utils.rx.subscribeMain
import de.a_2

/**
 * Header view showing the card title and the scan, warning and settings icons.
 */
internal class CardHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = BcuiViewCardHeaderBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Holds the subscription made in bindData; bindData subscribes only when disposables.g()
     * returns 0.
     */
    private val disposables = a_2()

    /**
     * Setting a new model rebinds the views at once.
     */
    var viewModel: CardHeaderViewModel? = null
        set(value) {
            field = value

            bindViews()
            // This must run before bindData, because bindData's guard needs disposables.g() to be
            // 0 before it subscribes to the new model's stream.
            disposables.e()
            bindData()
        }

    private fun bindData() {
        // Subscribe only once while no subscription is active
        viewModel?.takeIf { disposables.g() == 0 }?.apply {
            disposables.b(isTitleHidden.m().subscribeMain {
                val fadeOutAnim = AlphaAnimation(1F, 0F)
                val fadeInAnim = AlphaAnimation(0F, 1F)
                // true fades the title out from alpha 1 to 0; false fades it in from 0 to 1, each
                // over 250 ms.
                val anim = if (it) fadeOutAnim else fadeInAnim

                anim.duration = 250

                val view = this@CardHeaderView
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {}
                    // Without fillAfter the animation's alpha is dropped when it ends, so setting
                    // visibility here is what keeps the title hidden after the fade-out.
                    override fun onAnimationEnd(animation: Animation?) {
                        with(view.binding) {
                            title.visibility = if (it) View.INVISIBLE else View.VISIBLE
                        }
                    }

                    override fun onAnimationStart(animation: Animation?) {}
                })

                binding.title.startAnimation(anim)
            })
        }
    }

    /**
     * A null state, for example from a null model, hides the icon like HIDDEN. DISABLED keeps it
     * visible but not enabled, and every state except ENABLED gets the light blue tint.
     */
    private fun bindIcon(
        view: ImageView, state: IconState?, @DrawableRes icon: Int, action: (() -> Unit)?
    ) {
        view.isEnabled = state == IconState.ENABLED
        view.visibility = when (state) {
            IconState.ENABLED, IconState.DISABLED -> View.VISIBLE
            IconState.HIDDEN, null -> View.GONE
        }

        view.setImageDrawable(
            view.context.getDrawableWithTint(
                icon, if (state == IconState.ENABLED) R.color.privatra_blue
                else R.color.privatra_light_blue
            )
        )
        // A null action makes the click a no-op.
        view.setDebouncedClickListener { action?.invoke() }
    }

    private fun bindViews() {
        binding.title.text = viewModel?.title
        bindIcon(
            binding.iconScanCode,
            viewModel?.scanIconState,
            R.drawable.bcui_ic_qr_code_active,
            viewModel?.onScanClicked
        )
        bindIcon(
            binding.iconWarning,
            viewModel?.warningIconState,
            R.drawable.bcui_ic_warning_active,
            viewModel?.onWarningClicked
        )
        bindIcon(
            binding.iconSettings,
            viewModel?.settingsIconState,
            R.drawable.bcui_ic_settings_active,
            viewModel?.onSettingsClicked
        )

        // Both guidelines get the same inset, 96 dp when the warning icon is visible and 48 dp
        // otherwise.
        val spacing = context.dpToPx(if (binding.iconWarning.visibility == View.VISIBLE) 96 else 48)
        binding.startGuideline.setGuidelineBegin(spacing)
        binding.endGuideline.setGuidelineEnd(spacing)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach. The guards in subscribe and bindData stop a second subscription
        // if the view model's init or the setter already made one.
        viewModel?.subscribe()
        bindData()
    }

    override fun onDetachedFromWindow() {
        // The view model's subscription is released before the view's own; attach starts both again.
        viewModel?.dispose()
        disposables.e()
        super.onDetachedFromWindow()

    }

    /**
     * Recomputes icons and guideline insets whenever the view is resized.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bindViews()
    }
}
