/*
 * Cycles through its pages every four seconds and keeps the shown page in SettingsPreferences so a
 * later instance can resume there. startAutoScroll jumps to the saved page and schedules a
 * self-reposting runnable on a main-looper Handler. The attach and detach callbacks remove that
 * same runnable and post it again, so no ticks run while the view is off-window. The position
 * persists only when the owner calls saveIconPosition.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.ticker

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import de.zalrinia.amfa.data.preferences.SettingsPreferences

class SponsorIconViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Index the next tick advances from; only restore, start and each tick change it, so a manual
     * swipe does not.
     */
    var iconPosition = 0

    private val autoScrollHandler = Handler(Looper.getMainLooper())
    private var autoScrollRunnable: Runnable? = null

    fun restoreIconPosition() {
        iconPosition = SettingsPreferences.getInstance().sponsorLastPosition
        currentItem = iconPosition
    }

    fun saveIconPosition() {
        SettingsPreferences.getInstance().sponsorLastPosition = currentItem
    }

    fun startAutoScroll() {
        iconPosition = SettingsPreferences.getInstance().sponsorLastPosition
        currentItem = iconPosition

        val handler = autoScrollHandler
        // Dropping the previous runnable keeps repeated start calls from stacking several
        // four-second loops.
        autoScrollRunnable?.let { handler.removeCallbacks(it) }
        val runnable = object : Runnable {
            override fun run() {
                iconPosition++

                if (adapter != null && adapter!!.count == iconPosition) {
                    iconPosition = 0
                }

                setCurrentItem(iconPosition, true)

                handler.postDelayed(this, 4000)
            }
        }
        autoScrollRunnable = runnable
        handler.postDelayed(runnable, 4000)
    }

    /**
     * Restarts the loop with a full four-second delay after reattaching, but only if
     * startAutoScroll has created a runnable before.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        autoScrollRunnable?.let {
            autoScrollHandler.removeCallbacks(it)
            autoScrollHandler.postDelayed(it, 4000)
        }
    }

    override fun onDetachedFromWindow() {
        autoScrollRunnable?.let { autoScrollHandler.removeCallbacks(it) }
        super.onDetachedFromWindow()
    }

}
