/*
 * Abstracts the device location: a synchronous check that the service is enabled, and a Kotlin
 * suspend call that yields a Location.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.location;

import android.location.Location;

import kotlin.coroutines.Continuation;

public interface LocationService {
    boolean isLocationServiceEnabled();
    Object getLocation(Continuation<? super Location> continuation);
}
