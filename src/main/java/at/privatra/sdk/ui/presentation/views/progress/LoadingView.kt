/*
 * Draws a loading animation with two icons that first grow from zero scale and then move apart and
 * back together without end. Icon size and travel distance come from the view's own height, so the
 * animation is built in a posted callback after layout. Detaching ends the animation and clears
 * the drawable. On reattach, that null drawable is the sign to take the icon back from the top
 * image and build the animation again.
 */
package at.privatra.sdk.ui.presentation.views.progress

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.getDrawableOrThrow
import at.privatra.sdk.ui.R

internal class LoadingView : ConstraintLayout {

    private var animatorSet: AnimatorSet? = null
    private var drawable: Drawable? = null

    /**
     * This uses the blue icon, and the non-null assertion makes a null context fail during
     * construction.
     */
    constructor(context: Context?) : super(context!!) {
        drawable = ContextCompat.getDrawable(this.context, R.drawable.bcui_ic_loading_blue)
        initView()
    }

    constructor(
        context: Context,
        attr: AttributeSet?
    ) : super(
        context,
        attr
    ) {
        // The icon comes from the drawable attribute. If the attribute is missing or unreadable,
        // the blue icon is used instead, and the array is recycled either way.
        val typedArray =
            context.theme.obtainStyledAttributes(attr, R.styleable.LoadingView, 0, 0)
        try {
            drawable = typedArray.getDrawableOrThrow(R.styleable.LoadingView_drawable)
        } catch (e: Exception) {
            drawable =
                ContextCompat.getDrawable(context, R.drawable.bcui_ic_loading_blue)
                    ?: throw NullPointerException()
        } finally {
            typedArray.recycle()
        }
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.bcui_loading_view, this)
        // This is posted so that the view has been laid out, because its height is zero before
        // that.
        post { startAnimations(this) }
    }

    private fun startAnimations(view: View) {
        // For a view 160 px tall, each icon is 80 px and moves 20 px, so the two icons end up 40
        // px apart at the peak.
        val translationY = view.height / 8f

        val topIcon = findViewById<ImageView>(R.id.top).apply {
            setImageDrawable(drawable)
            val size = view.height / 2

            layoutParams = layoutParams.apply {
                height = size
                width = size
            }
        }

        val bottomIcon = findViewById<ImageView>(R.id.bottom).apply {
            setImageDrawable(drawable)
            val size = view.height / 2

            layoutParams = layoutParams.apply {
                height = size
                width = size
            }
        }

        val base = 300L
        val topXAppear = ObjectAnimator.ofFloat(topIcon, "scaleX", 0f, 1f).apply {
            duration = base
            repeatCount = 0
        }

        val topYAppear = ObjectAnimator.ofFloat(topIcon, "scaleY", 0f, 1f).apply {
            duration = base
            repeatCount = 0
        }

        val bottomXAppear = ObjectAnimator.ofFloat(bottomIcon, "scaleX", 0f, 1f).apply {
            duration = base
            repeatCount = 0
        }

        val bottomYAppear = ObjectAnimator.ofFloat(bottomIcon, "scaleY", 0f, 1f).apply {
            duration = base
            repeatCount = 0
        }

        // With a single value, ofFloat animates from the current translation to that value, and
        // reverse mode brings the icon back each cycle.
        val topAnimator = ObjectAnimator.ofFloat(topIcon, "translationY", -translationY).apply {
            duration = 500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

        val bottomAnimator = ObjectAnimator.ofFloat(bottomIcon, "translationY", translationY).apply {
            duration = 500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

        animatorSet =
            AnimatorSet().apply {
                // The movement pair waits for all four scale animators. These run together because
                // none of them is ordered against another.
                play(topAnimator).with(bottomAnimator)
                    .after(topXAppear)
                    .after(topYAppear)
                    .after(bottomXAppear)
                    .after(bottomYAppear)
                start()
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This stops the endless repeats, so no animator keeps running for a detached view.
        animatorSet?.end()
        animatorSet = null
        drawable = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After an earlier detach, takes the icon back from the view and schedules the animation
        // again.
        if (drawable == null) {
            drawable = findViewById<ImageView>(R.id.top).drawable
            post { startAnimations(this) }
        }
    }
}
