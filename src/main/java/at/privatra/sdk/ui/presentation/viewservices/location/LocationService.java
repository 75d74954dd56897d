/*
 * Checks whether location services are enabled and fetches a Location through a continuation
 * argument.
 */
package at.privatra.sdk.ui.presentation.viewservices.location;

import android.location.Location;

import ze.d_2;

public interface LocationService {
    public boolean isLocationServiceEnabled();

    public abstract Object getLocation(d_2<? super Location> continuation);
}
