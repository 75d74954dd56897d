/*
 * Extension helpers for Android views: switching visibility from a boolean, fading views in and
 * out, tinting backgrounds, debouncing clicks, deferring work until a view has been laid out, and
 * setting vertical margins. Each helper acts only on the receiving view. The debounced click
 * listener keeps its last-tap time in a Ref that the listener captures. The height and width
 * helpers register a one-shot global layout listener while the size is still zero.
 */
package at.privatra.sdk.ui.presentation.extensions

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import kotlin.jvm.internal.Ref

internal fun View.setBooleanVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

internal fun View.setBooleanVisibilityInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

internal fun View.setInvertedBooleanVisibility(visible: Boolean) {
    visibility = if (visible) View.GONE else View.VISIBLE
}

/**
 * Fading in starts from alpha 0 and makes the view visible first, so the fade can be seen. Fading
 * out keeps the view visible until the 250 ms animation ends; the end action then sets it to GONE.
 */
internal fun View.setVisibleAnimated(visible: Boolean) {
    if (visible) {
        alpha = 0f
        visibility = View.VISIBLE
    }
    animate().alpha(if (visible) 1f else 0f).setDuration(250).withEndAction {
        hideAfterAnimation(visible)
    }
}

private fun View.hideAfterAnimation(visible: Boolean) {
    if (!visible) {
        visibility = View.GONE
    }
}

internal fun View.setBackgroundColorRes(@ColorRes colorRes: Int) {
    setBackgroundColor(ContextCompat.getColor(context, colorRes))
}

internal fun View.setBackgroundTint(@ColorInt color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

internal fun View.setBackgroundTintRes(@ColorRes colorRes: Int) {
    ViewCompat.setBackgroundTintList(this, ContextCompat.getColorStateList(context, colorRes))
}

/**
 * Sets a click listener with a fixed debounce time.
 *
 * Don't use this if another logic also sets a click listener!
 *
 * @param debounceMillis Milliseconds to wait until the view can be clicked again.
 * @param listener Click listener that's called when the view was not just clicked a moment ago.
 */
internal fun View.setDebouncedClickListener(debounceMillis: Int = 1000, listener: (view: View) -> Unit) {
    // The timestamp starts at 0, so the first tap always passes the check. The Ref is shared by
    // every tap on this listener and is replaced each time this function is called again.
    val lastTapTimestamp = Ref.LongRef()
    setOnClickListener { view -> view.onDebouncedTap(lastTapTimestamp, debounceMillis, listener) }
}

private fun View.onDebouncedTap(lastTapTimestamp: Ref.LongRef, debounceMillis: Int, listener: (view: View) -> Unit) {
    val timeNow = System.currentTimeMillis()

    // Example with the default 1000: taps at 5000 and 5800 ms are 800 apart, which is not above
    // 1000, so the second tap is dropped. A tap at 6100 is 1100 after the accepted one and fires.
    // Dropped taps do not move the timestamp, so the window counts from the last accepted tap.
    if (timeNow - lastTapTimestamp.element > debounceMillis) {
        lastTapTimestamp.element = timeNow
        listener(this)
    }
}


/**
 * Calls the function when the view's height is known.
 */
internal inline fun <reified T : View> T.height(crossinline function: (height: Int) -> Unit) {
    // A height of 0 is taken to mean the view is not laid out yet. The listener removes itself on
    // the first layout pass, so the function runs once with whatever height the view has then,
    // which may still be 0.
    if (0 == height) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                function(height)
            }
        })
    } else {
        function(height)
    }
}

/**
 * Calls the function when the view's width is known.
 */
internal inline fun <reified T : View> T.width(crossinline function: (width: Int) -> Unit) {
    // Same one-shot layout wait as height, keyed on width instead.
    if (0 == width) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                function(width)
            }
        })
    } else {
        function(width)
    }
}


/**
 * Dimensions are truncated to whole pixels by toInt. A null resource leaves that margin unchanged.
 */
internal fun View.setVerticalMargins(@DimenRes topRes: Int? = null, @DimenRes bottomRes: Int? = null) {
    val top = topRes?.let { resources.getDimension(it).toInt() }
    val bottom = bottomRes?.let { resources.getDimension(it).toInt() }
    setVerticalMarginsPx(top, bottom)
}

/**
 * Only views whose layoutParams are MarginLayoutParams are changed; for any other view the call
 * does nothing. The params are edited in place and no requestLayout is called here, so the new
 * margins apply once a layout pass runs.
 */
internal fun View.setVerticalMarginsPx(top: Int? = null, bottom: Int? = null) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        if (top != null) {
            topMargin = top
        }
        if (bottom != null) {
            bottomMargin = bottom
        }
    }
}
