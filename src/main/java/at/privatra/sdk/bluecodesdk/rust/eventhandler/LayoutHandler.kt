/*
 * Handles layout events from the bridge: it stores the cards height reported by the web side and
 * tracks mount and visibility state for the custom header and footer, writing results into
 * UiStateRepository values. Mounting sets a private flag and shows the view, while show events
 * only take effect while that flag is set. Hide clears visibility only, and unmount clears both
 * visibility and the flag. Any other event makes handle return false so the caller can offer it to
 * other handlers. The companion attaches HeaderHeightSetter to a fragment's view height whenever
 * the fragment starts.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.presentation.extensions.observeHeight
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomLayoutComponent
import at.privatra.sdk.bluecodesdk.rust.dtos.LayoutComponent

class LayoutHandler(
    private val uiStateRepository: UiStateRepository,
) : EventHandler {
    /**
     * Set by a mount event and cleared by an unmount event; it gates show events for the header,
     * so a show that arrives before any mount leaves the header hidden.
     */
    private var headerMounted: Boolean = false
    private var footerMounted: Boolean = false

    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent,
    ): Boolean {
        when (event) {
            is BridgeEvent.SetComponentLayoutSize -> {
                // Only a CARDS size with a non-null height is stored; sizes for other components,
                // or a missing height, still count as handled but change nothing.
                if (event.payload.id == LayoutComponent.CARDS && event.payload.height != null) {
                    uiStateRepository.cardViewHeight.value = event.payload.height
                }
            }

            is BridgeEvent.MountCustomLayoutComponent -> {
                when (event.payload.component) {
                    CustomLayoutComponent.HEADER -> {
                        headerMounted = true
                        uiStateRepository.headerViewIsVisible.value = true
                    }

                    CustomLayoutComponent.FOOTER -> {
                        footerMounted = true
                        uiStateRepository.footerViewIsVisible.value = true
                    }

                    else -> {
                        // ignore other components
                    }
                }
            }

            is BridgeEvent.ShowCustomLayoutComponent -> {
                when (event.payload.component) {
                    CustomLayoutComponent.HEADER -> {
                        // Example: after a mount, Hide then Show makes the header visible again,
                        // but Show after Unmount does nothing because the flag is false.
                        if (headerMounted) {
                            uiStateRepository.headerViewIsVisible.value = true
                        }
                    }

                    CustomLayoutComponent.FOOTER -> {
                        if (footerMounted) {
                            uiStateRepository.footerViewIsVisible.value = true
                        }
                    }

                    else -> {
                        // ignore other components
                    }
                }
            }

            is BridgeEvent.HideCustomLayoutComponent -> {
                when (event.payload.component) {
                    CustomLayoutComponent.HEADER -> {
                        // Hide leaves the mounted flag set, so a later show event can bring the
                        // view back.
                        uiStateRepository.headerViewIsVisible.value = false
                    }

                    CustomLayoutComponent.FOOTER -> {
                        uiStateRepository.footerViewIsVisible.value = false
                    }

                    else -> {
                        // ignore other components
                    }
                }
            }

            is BridgeEvent.UnmountCustomLayoutComponent -> {
                when (event.payload.component) {
                    CustomLayoutComponent.HEADER -> {
                        uiStateRepository.headerViewIsVisible.value = false
                        headerMounted = false
                    }

                    CustomLayoutComponent.FOOTER -> {
                        uiStateRepository.footerViewIsVisible.value = false
                        footerMounted = false
                    }

                    else -> {
                        // ignore other components
                    }
                }
            }

            else -> {
                // not a layout event
                return false
            }
        }

        // true if this was a layout event
        return true
    }

    companion object {
        /**
         * The observer runs on every onStart of the fragment; if the fragment's view is null at
         * that moment, no height observer is attached for that start.
         */
        fun observeHeaderViewHeight(fragment: Fragment) {
            fragment.lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onStart(owner: LifecycleOwner) {
                        fragment.view?.observeHeight(HeaderHeightSetter)
                    }
                },
            )
        }
    }
}
