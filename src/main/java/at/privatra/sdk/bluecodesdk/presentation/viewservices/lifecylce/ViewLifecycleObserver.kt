/*
 * Reports one view's state to the ViewStateRepository, keyed by the view's id. Window focus maps
 * to FOCUSED or NOT_FOCUSED, pause or hide maps to PAUSED, and resume or show maps to FOCUSED.
 * init must run first.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository.ViewState

internal class ViewLifecycleObserver(
    private val viewStateRepository: ViewStateRepository
) : DefaultLifecycleObserver {
    /**
     * This is null until init runs. Every callback skips its update while it is null.
     */
    private var viewId: Int? = null

    fun init(view: View) {
        viewId = view.id
        val viewTreeObserver = view.viewTreeObserver
        // Window focus changes for this view's window are passed on through notifyFocusChanged.
        viewTreeObserver.addOnWindowFocusChangeListener(this::notifyFocusChanged)
    }

    private fun notifyFocusChanged(hasFocus: Boolean) {
        viewId?.let {
            viewStateRepository.updateViewState(
                it,
                if (hasFocus)
                    ViewState.FOCUSED
                else
                    ViewState.NOT_FOCUSED
            )
        }
    }

    /**
     * PAUSED is stored before the superclass call. onResume stores FOCUSED after its superclass
     * call, so a resumed view counts as focused before any window focus event arrives.
     */
    override fun onPause(owner: LifecycleOwner) {
        viewId?.let {
            viewStateRepository.updateViewState(
                it,
                ViewState.PAUSED
            )
        }
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        viewId?.let {
            viewStateRepository.updateViewState(
                it,
                ViewState.FOCUSED
            )
        }
    }

    fun onHiddenChanged(hidden: Boolean) {
        viewId?.let {
            if (hidden) {
                viewStateRepository.updateViewState(
                    it,
                    ViewState.PAUSED
                )
            } else {
                viewStateRepository.updateViewState(
                    it,
                    ViewState.FOCUSED
                )
            }
        }
    }
}
