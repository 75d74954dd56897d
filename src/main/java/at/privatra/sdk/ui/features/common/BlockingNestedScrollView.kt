/*
 * Scroll view that shares vertical touch drags with a nested-scrolling parent through its own
 * NestedScrollingChildHelper. On each move it offers the drag distance to the parent first,
 * scrolls by what is left without going above the top, and then reports the consumed and
 * unconsumed parts back. A down event starts the nested scroll and up, cancel or a second pointer
 * stops it. The shared scratch arrays and the last touch position carry state from one move event
 * to the next, so events must arrive in order, beginning with a down.
 */
package at.privatra.sdk.ui.features.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import kotlin.math.max

internal class BlockingNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NestedScrollView(
    context,
    attrs,
    defStyleAttr,
) {
    /**
     * Scratch arrays filled by the parent on each dispatch and reused across moves; index 1 holds
     * the vertical value.
     */
    private val offsetInWindow = IntArray(2)
    private val consumed = IntArray(2)

    /**
     * All nested-scrolling dispatch goes through this helper rather than the one inside
     * NestedScrollView.
     */
    private val childHelper = NestedScrollingChildHelper(this)

    private var lastTouchY: Int = 0
    private var nestedOffset: Int = 0

    init {
        isNestedScrollingEnabled = true
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return childHelper.dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type
        )
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return childHelper.hasNestedScrollingParent(type)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Copy of the event that is shifted by the parent's window offsets; it must be recycled
        // before returning.
        val trackedEvent = MotionEvent.obtain(ev)
        val y = ev.y.toInt()
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                nestedOffset = 0
                lastTouchY = y
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }

            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up, meaning content should scroll down.
                var dy = lastTouchY - y
                // Give the nested scrolling parent a chance to scroll first
                if (dispatchNestedPreScroll(0, dy, consumed, offsetInWindow)) {
                    dy -= consumed[1]
                    trackedEvent.offsetLocation(0f, offsetInWindow[1].toFloat())
                    nestedOffset += offsetInWindow[1]
                }
                // Subtracting the window offset keeps the next delta relative to the view's moved
                // position.
                lastTouchY = y - offsetInWindow[1]
                val oldY = scrollY
                // Clamped at zero only, so with scrollY 10 and dy -30 the new position is 0,
                // consumed is -10 and unconsumed is -20.
                val newScrollY = max(0, oldY + dy)
                val dyConsumed = newScrollY - oldY
                val dyUnconsumed = dy - dyConsumed

                // Let the nested scrolling parent know about the scroll consumed by this view,
                // so it can update its scroll position or consume more of dy.
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, offsetInWindow)) {
                    // The parent may move this view again after the scroll, so the last touch
                    // position is adjusted a second time.
                    lastTouchY -= offsetInWindow[1]
                    trackedEvent.offsetLocation(0f, offsetInWindow[1].toFloat())
                    nestedOffset += offsetInWindow[1]
                }
            }

            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_CANCEL -> {
                stopNestedScroll()
            }

            MotionEvent.ACTION_UP -> {
                stopNestedScroll()
            }
        }
        trackedEvent.recycle()
        // The base class still handles the original event, so its own scrolling and flinging
        // continue to run.
        return super.onTouchEvent(ev)
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return childHelper.startNestedScroll(axes, type)
    }

    override fun stopNestedScroll(type: Int) {
        childHelper.stopNestedScroll(type)
    }

}
