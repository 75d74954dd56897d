/*
 * Tab strip that returns false from both touch handlers, so it neither handles nor intercepts
 * touches and tapping or swiping it does nothing.
 */
package at.privatra.sdk.ui.presentation.views.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

internal class NonScrollableTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {
    override fun onTouchEvent(ev: MotionEvent?) = false
    override fun onInterceptTouchEvent(ev: MotionEvent?) = false
}
