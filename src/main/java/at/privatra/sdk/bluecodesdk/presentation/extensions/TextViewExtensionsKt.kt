/*
 * Small TextView helpers that set a fixed pixel text size, apply a text appearance or a color
 * resource, and fit maxLines to the laid-out height.
 */
package at.privatra.sdk.bluecodesdk.presentation.extensions

import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.widget.TextViewCompat

internal fun TextView.setFixedTextSize(textSize: Float) {
    // Auto-sizing is switched off first, since it could otherwise override the fixed size.
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
}

/**
 * Runs once, before the next draw. For example, a 100px inner height with 30px lines gives
 * maxLines 3, because integer division drops the partial line.
 */
internal fun TextView.setMaxLinesToEllipsize() = OneShotPreDrawListener.add(this) {
    maxLines = ((measuredHeight - paddingTop - paddingBottom) / lineHeight)
}

internal fun TextView.setTextAppearanceCompat(@StyleRes style: Int) {
    TextViewCompat.setTextAppearance(this, style)
}

internal fun TextView.setTextColorRes(@ColorRes res: Int) = setTextColor(ContextCompat.getColor(context, res))
