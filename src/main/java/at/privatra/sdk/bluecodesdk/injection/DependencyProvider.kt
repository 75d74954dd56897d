/*
 * Gives code outside injected classes the two repositories, the bridge event handler and a slot
 * for the current activity.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import org.koin.core.component.inject
import java.lang.ref.WeakReference

// Dependency provider to resolve dependencies outside DI objects
internal object DependencyProvider: KoinComponent {
    /**
     * Weak so that a destroyed activity can still be collected; readers must handle both a null
     * wrapper and a cleared referent.
     */
    var activity: WeakReference<FragmentActivity?>? = null

    // Dependencies
    val settingsRepository: SettingsRepository by inject()
    val uiStateRepository: UiStateRepository by inject()

    val bridgeEventHandler: BridgeEventHandler by inject()
}
