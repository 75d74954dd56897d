/*
 * App bar layout that, when attached to a window, expands unless the activity is in multi-window
 * mode, in which case it collapses.
 */
package de.zalrinia.amfa.common.ui.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout
import de.zalrinia.amfa.common.util.AndroidUtils

abstract class AdaptiveAppBarLayout : AppBarLayout{

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? ContextWrapper)?.baseContext?.let { activityContext ->
            if (activityContext is Activity) {
                // Only the base context of a direct wrapper is checked. If the view's context does
                // not wrap the activity directly, the expanded state is left unchanged.
                setExpanded(!AndroidUtils.isInMultiWindowMode(activityContext))
            }
        }
    }
}
