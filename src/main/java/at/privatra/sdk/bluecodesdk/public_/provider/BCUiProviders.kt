package at.privatra.sdk.bluecodesdk.public_.provider

import android.location.Location
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.token.BCCardMenuSectionItem

/**
 * Host fragments shown above and below the SDK's main view.
 */
interface BCUiCustomLayoutProvider {
    val customHeader: Fragment?
    val customFooter: Fragment?
}

/**
 * Image shown while the SDK loads (a URL, or an android.resource:// or asset URL).
 */
interface BCUiLoadingViewProvider {
    val loadingImageUrl: String?
}

/**
 * The host's own entries of the settings menu.
 */
interface BCUiSettingsProvider {
    val customSettings: List<BCCardMenuSectionItem>
}

/**
 * The device location for the SDK's pages; the SDK brings its own (BCUiLocationProviderImpl).
 */
interface BCUiLocationProvider {
    fun requestLocationPermission(success: () -> Unit, error: (BCUiError) -> Unit)

    fun getLocation(onLocation: (Location) -> Unit, onError: (BCUiError) -> Unit, force: Boolean = true)
}
