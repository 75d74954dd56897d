/*
 * Helps with TextView sizing and styling: it matches two views to the smaller of their text sizes,
 * fixes a size with autosizing turned off, fits maxLines to the measured height, and applies
 * appearance and color resources.
 */
package at.privatra.sdk.ui.presentation.extensions

import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.widget.TextViewCompat

import kotlin.math.min

fun TextView.setEqualTextSize(other: TextView) {
    var counter = 0

    // Both callbacks share counter, so the sizes are compared only after both have run at least
    // once. After that, each run sets both views to the smaller size.
    width {
        counter++

        if (counter > 1) {
            val minTextSize = min(textSize, other.textSize)

            setFixedTextSize(minTextSize)
            other.setFixedTextSize(minTextSize)
        }
    }

    other.width {
        counter++

        if (counter > 1) {
            val minTextSize = min(textSize, other.textSize)

            setFixedTextSize(minTextSize)
            other.setFixedTextSize(minTextSize)
        }
    }
}

fun TextView.setFixedTextSize(textSize: Float) {
    // Autosizing is turned off first because TextView ignores setTextSize while it is on. The size
    // is given in pixels, the same unit as textSize.
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
}

fun TextView.setMaxLinesToEllipsize(): OneShotPreDrawListener {
    return OneShotPreDrawListener.add(
        this,
        Runnable {
            val areaForText = measuredHeight - paddingTop - paddingBottom
            val lineHeight = lineHeight
            // Integer division drops a partial line. A 100 px height with 10 px padding top and
            // bottom leaves 80 px, which at a 20 px line height gives 4 lines, and 90 px would
            // still give 4.
            val lines = areaForText / lineHeight
            maxLines = lines
        },
    )
}

fun TextView.setTextAppearanceCompat(
    @StyleRes theme: Int,
) {
    TextViewCompat.setTextAppearance(this, theme)
}

fun TextView.setTextColorRes(
    @ColorRes color: Int,
) {
    setTextColor(ContextCompat.getColor(context, color))
}
