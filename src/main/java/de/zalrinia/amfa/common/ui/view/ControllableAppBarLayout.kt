package de.zalrinia.amfa.common.ui.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * App bar of the live center that tells its listener how far it is collapsed: the offset in pixels
 * (0 expanded, negative while collapsing) and the same as a fraction of the scroll range (0 to -1).
 */
class ControllableAppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppBarLayout(context, attrs) {

    fun interface OnWorkingOffsetChange {
        fun onWorkingOffsetChange(workingOffset: Int, workingOffsetFraction: Float)
    }

    private var listener: OnOffsetChangedListener? = null

    /** Replaces the listener; null removes it. */
    fun setOnWorkingOffsetChange(onChange: OnWorkingOffsetChange?) {
        listener?.let { removeOnOffsetChangedListener(it) }
        listener = onChange?.let { change ->
            OnOffsetChangedListener { appBar, verticalOffset ->
                val range = appBar.totalScrollRange
                change.onWorkingOffsetChange(verticalOffset, if (range == 0) 0f else verticalOffset.toFloat() / range)
            }
        }
        listener?.let { addOnOffsetChangedListener(it) }
    }
}
