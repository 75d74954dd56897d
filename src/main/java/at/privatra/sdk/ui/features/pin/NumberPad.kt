/*
 * A circular PIN entry pad view that inflates its layout, binds twelve buttons to models from a
 * NumberPadViewModel, and draws one dot per PIN position in bubblesView. Setting viewModel drops
 * the previous subscriptions and binds the new model. Its numberOfDots stream rebuilds the dots,
 * its pin stream recolours them, and its shake stream animates the dot row. The pin stream only
 * recolours dots that already exist, so a pin emission before numberOfDots has nothing to fill.
 * Detaching disposes both the subscriptions and the view model.
 */
package at.privatra.sdk.ui.features.pin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.databinding.BcuiViewNumberPadBinding
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.invertedBooleanVisibility
import at.privatra.sdk.ui.presentation.extensions.dpToPx
import at.privatra.sdk.ui.presentation.extensions.setBackgroundTintRes
import at.privatra.sdk.ui.utils.rx.subscribeMain
import com.google.android.material.button.MaterialButton
import de.a_2

class NumberPad @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    var viewModel: NumberPadViewModel? = null
        set(value) {
            // Old subscriptions are disposed and a fresh holder is created before binding, so the
            // previous model's streams stop updating this view.
            disposables.dispose()
            disposables = a_2()
            field = value
            bindViewModel()
        }

    private val binding: BcuiViewNumberPadBinding =
        BcuiViewNumberPadBinding.inflate(LayoutInflater.from(context), this, true)
    private var disposables = a_2()

    // Resolved lazily from the component's scope, or the root scope of the Koin instance
    private val settingsRepository: SettingsRepository by lazy(xh.b_2.a.a()) {
        val component: jh.a_2 = this
        // Uses the component's own scope when it provides one, otherwise falls back to the Koin
        // root scope.
        val scope = if (component is jh.b_2) component.a() else component.getKoin().d().c()
        scope.f<SettingsRepository>(SettingsRepository::class, null, null)
    }

    private val shapeRoundForBubbleView: Int
        get() {
            // The config is read on every access, so each new or recoloured dot uses the current
            // transparency setting.
            return if (settingsRepository.getConfig().enableTransparentBackground) {
                R.drawable.bcui_shape_round_transparent
            } else {
                R.drawable.bcui_shape_round
            }
        }

    private fun bindButton(button: MaterialButton, model: CircleButtonModel) {
        // A null title or icon leaves the layout's default in place.
        model.title?.let { button.text = it }
        model.iconRes?.let { button.setIconResource(it) }
        button.setOnClickListener { runAction(model, it) }
        // A null isHidden emission is passed on as false.
        disposables.b(model.isHidden.subscribeMain {
            button.invertedBooleanVisibility(it ?: false)
        })
        // The tint is only changed when transparency is enabled; otherwise the layout's tint
        // stays.
        if (settingsRepository.getConfig().enableTransparentBackground) {
            button.setBackgroundTintRes(R.color.bcui_color_selector_button_inverse_transparent)
        }
    }

    private fun runAction(model: CircleButtonModel, view: View) {
        // A model without an action makes the click do nothing.
        model.action?.invoke()
    }

    private fun bindViewModel() {
        viewModel?.let { vm ->
            bindButton(binding.button0, vm.button0)
            bindButton(binding.button1, vm.button1)
            bindButton(binding.button2, vm.button2)
            bindButton(binding.button3, vm.button3)
            bindButton(binding.button4, vm.button4)
            bindButton(binding.button5, vm.button5)
            bindButton(binding.button6, vm.button6)
            bindButton(binding.button7, vm.button7)
            bindButton(binding.button8, vm.button8)
            bindButton(binding.button9, vm.button9)
            bindButton(binding.buttonClear, vm.buttonClear)
            bindButton(binding.buttonBiometrics, vm.buttonBiometrics)
            // Each emission clears and rebuilds the row, so an emission of 6 yields six unfilled
            // dots and discards any fill state.
            disposables.b(vm.numberOfDots.subscribeMain {
                binding.bubblesView.removeAllViews()
                repeat(it) {
                    binding.bubblesView.addView(createBubbleView())
                }
            })
            disposables.b(vm.pin.subscribeMain {
                // Reads the count from the view model instead of the emitted value: with 2 filled
                // and 6 dots, indices 0 and 1 get the filled shape and 2 to 5 the outline.
                val numberOfFilledDots = vm.numberOfFilledDots
                for (i in 0 until binding.bubblesView.childCount) {
                    // Children that are not ImageViews are skipped.
                    val view = binding.bubblesView.getChildAt(i) as? ImageView
                    view?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context, if (i < numberOfFilledDots) {
                                R.drawable.bcui_shape_round_filled
                            } else {
                                shapeRoundForBubbleView
                            }
                        )
                    )
                }
            })
            disposables.b(vm.shake.subscribeMain {
                binding.bubblesView.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.bcui_anim_shake
                    )
                )
            })
        }
    }

    private fun createBubbleView(): ImageView {
        val view = ImageView(context)
        val context = view.context
        val size = context.dpToPx(16)
        // A 16dp dot with 8dp on each side takes 32dp of row width.
        val margin = context.dpToPx(8)
        val layoutParams = LinearLayout.LayoutParams(size, size)
        layoutParams.setMargins(margin, 0, margin, 0)
        view.layoutParams = layoutParams
        view.setImageDrawable(
            ContextCompat.getDrawable(
                view.context,
                shapeRoundForBubbleView
            )
        )
        return view
    }

    override fun onDetachedFromWindow() {
        // After this the view has no live subscriptions; they are only recreated by assigning
        // viewModel again.
        viewModel?.dispose()
        disposables.dispose()
        super.onDetachedFromWindow()
    }
}
