/*
 * Wraps one location lookup as a callable object: a found location goes straight to onLocation,
 * while null falls back to the provider's default-location path.
 */
package at.privatra.sdk.bluecodesdk.public_.provider

import android.location.Location
import at.privatra.sdk.bluecodesdk.business.models.BCUiError

internal class GetLocationLambda(
	val impl: BCUiLocationProviderImpl,
	val onLocation: (Location) -> Unit,
	val onError: (BCUiError) -> Unit,
) {
	suspend operator fun invoke() {
		val location = impl.locationService.getLocation()
		if (location != null) {
			onLocation(location)
		} else {
			impl.setDefaultLocation(onLocation, onError)
		}
	}
}
