package at.privatra.sdk.bluecodesdk.presentation.extensions

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

/**
 * Defer the access of the view height until it is laid out so that it has a correct height value.
 * Access to the height property of a recently instantiated Views would return zero
 */
internal fun <T : View> T.height(function: (Int) -> Unit) {
    // A height of 0 is taken as not yet laid out, so a view that really is zero high waits for the
    // next layout pass.
    if (height == 0) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before invoking, so the callback runs only once.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                function.invoke(height)
            }
        })
    } else {
        function.invoke(height)
    }
}

internal fun View.hide() {
    // Alpha is reset so that a later show() fades in from transparent.
    alpha = 0F
    visibility = View.GONE
}

/**
 * Fires on every layout pass until the view leaves its window, which removes the listener.
 */
internal fun <T : View> T.observeHeight(function: (Int) -> Unit) {
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        function.invoke(height)
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    // The window's observer is shared, so the listener would otherwise outlive a removed view.
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
            removeOnAttachStateChangeListener(this)
        }
    })
}

internal fun View.setBackgroundTint(@ColorInt color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

internal fun View.setBackgroundTintRes(@ColorRes res: Int) {
    ViewCompat.setBackgroundTintList(this, ContextCompat.getColorStateList(context, res))
}

internal fun View.show(duration: Long = 250) {
    alpha = 0F
    visibility = View.VISIBLE
    animate().apply {
        // The 250 ms delay is fixed; duration only sets the length of the fade.
        startDelay = 250
        alpha(1F)
        setDuration(duration)
        // Clears any listener left on this view's animator by an earlier animation.
        setListener(null)
    }
}

internal fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE
