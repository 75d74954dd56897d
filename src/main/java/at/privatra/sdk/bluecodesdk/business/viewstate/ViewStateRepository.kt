/*
 * Tracks lifecycle states of views keyed by an int hash and publishes a visibility StateFlow per
 * view, plus one aggregate flow that is true when any view is visible. Callers obtain a view's
 * flow through getViewState and push changes through updateViewState. Each change, and each
 * assignment to pinViewDidMount, recomputes every registered flow.
 */
package at.privatra.sdk.bluecodesdk.business.viewstate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

internal class ViewStateRepository(coroutineScope: CoroutineScope) {

    val mainWebViewIsReady = MutableStateFlow(false)

    private val viewStates = mutableMapOf<Int, ViewState>()
    private val viewFlows = mutableMapOf<Int, MutableStateFlow<Boolean>>()

    private val anyVisible = MutableStateFlow(false)
    private val visible = anyVisible

    /**
     * Any assignment, even of the same value, triggers a full recompute.
     */
    var pinViewDidMount = false
        set(value) {
            field = value
            updateVisibility()
        }

    init {
        // The pin view counts as mounted once the main web view first reports ready
        coroutineScope.launch {
            // take(1) means only the first ready signal sets the flag; later false/true changes do
            // nothing.
            mainWebViewIsReady.filter { it }.take(1).collect {
                pinViewDidMount = true
            }

        }
    }

    private fun updateVisibility() {
        // Only hashes registered through getViewState get updated flows. A state stored for an
        // unregistered hash still counts in the FOCUSED check.
        viewFlows.forEach {
            val viewState = viewStates[it.key]
            // Example: with {1: FOCUSED, 2: RESUMED} and pinViewDidMount false, view 1 is false
            // and view 2 is true because some view is focused.
            val isVisible = when {
                viewState == null || viewState == ViewState.PAUSED -> false
                viewState == ViewState.FOCUSED -> pinViewDidMount
                else -> viewStates.containsValue(ViewState.FOCUSED)
            }
            it.value.value = isVisible
        }

        val isAnyVisible = viewFlows.values.any { it.value }
        anyVisible.value = isAnyVisible
    }

    fun getViewState(hashCode: Int): StateFlow<Boolean> {
        // A newly created flow stays false until the next updateViewState or pinViewDidMount
        // assignment, even if a state is already stored.
        val flow = viewFlows.getOrPut(hashCode) {
            MutableStateFlow(false)
        }
        return flow.asStateFlow()
    }

    fun isVisible(): StateFlow<Boolean> {
        return visible
    }

    fun updateViewState(hashCode: Int, viewState: ViewState) {
        viewStates[hashCode] = viewState
        updateVisibility()
    }

    enum class ViewState {
        RESUMED,
        FOCUSED,
        NOT_FOCUSED,
        PAUSED
    }
}
