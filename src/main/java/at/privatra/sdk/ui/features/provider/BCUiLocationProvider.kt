package at.privatra.sdk.ui.features.provider

import android.location.Location
import at.privatra.sdk.ui.business.models.BCUiError
import java.io.Serializable

/**
 * Implementations are Serializable. Any state they hold, including captured lambdas, must also be
 * serializable to be written out.
 */
public interface BCUiLocationProvider : Serializable {
    /**
     * requests permissions to access the location
     */
    fun requestLocationPermission(
        success: () -> Unit,
        error: (BCUiError) -> Unit
    )

    /**
     * Requests the location service to be enabled
     */
    fun requestLocationService(
        success: () -> Unit,
        error: (BCUiError) -> Unit
    )

    /**
     * gets the current location
     */
    fun getLocation(
        onLocation: (Location) -> Unit,
        onError: (BCUiError) -> Unit,
        fresh: Boolean = true
    )
}
