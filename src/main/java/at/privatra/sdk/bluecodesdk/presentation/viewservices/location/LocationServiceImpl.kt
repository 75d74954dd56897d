/*
 * Resolves the device location once per getLocation call and delivers it through a shared flow.
 * getLocation starts a collector that waits up to 7 seconds for the first value, then calls
 * requestLocation. requestLocation emits the cached last location if there is one, otherwise
 * registers the callback for fresh updates, and emits null when Play Services, every provider or
 * the coarse permission is missing. The callback emits the first update or null and then
 * unregisters itself, so each request yields at most one update.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.extensions.isGooglePlayServicesAvailable
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.take
import timber.log.Timber

/**
 * Class used to resolve the device current location. It uses FusedLocationProviderClient from
 * Google Play Services API. If unavailable, it returns null at the method getLocation.
 *
 * WARNING: it is dependent with the Google Play Services because is using the FusedLocationProviderClient class.
 *
 */
internal class LocationServiceImpl(private val context: Context, private val coroutineScope: CoroutineScope) :
    LocationService, LifecycleObserver {

    /**
     * Stays null without Play Services, which turns every later call made through it with ?. into
     * a no-op.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * There is no replay buffer, so a value reaches only collectors that are already subscribed
     * when emit runs.
     */
    internal val locationFlow = MutableSharedFlow<Location?>()

    /**
     * One shared instance is used for both requesting and removing updates, since
     * removeLocationUpdates finds the registration by this same callback object.
     */
    private val fusedLocationCallback = object : LocationCallback() {
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            // Unavailability stops the updates and emits null, so a waiting getLocation finishes
            // before its 7-second timeout.
            if (!locationAvailability.isLocationAvailable) {
                fusedLocationClient?.removeLocationUpdates(this)
                coroutineScope.launch {
                    locationFlow.emit(null)
                }
            } else {
                super.onLocationAvailability(locationAvailability)
            }
        }

        override fun onLocationResult(locationResult: LocationResult) {
            Timber.i("Location found: ${locationResult.lastLocation}")
            coroutineScope.launch {
                locationFlow.emit(locationResult.lastLocation)
            }
            // One fix is enough, so updates stop after the first result.
            fusedLocationClient?.removeLocationUpdates(this)
        }
    }

    /**
     * Used only when lastLocation comes back null.
     */
    private val locationRequest = LocationRequest().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = 5 * 1000 // 5 seconds
        fastestInterval = 2 * 1000 // 2 seconds
    }

    init {
        if (context.isGooglePlayServicesAvailable()) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        } else {
            coroutineScope.launch {
                locationFlow.emit(null)
            }
        }
    }

    private fun requestLocation() {
        // All three checks must pass; if any one fails, null is emitted at once.
        if (context.isGooglePlayServicesAvailable() && isLocationServiceEnabled() &&
            (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            fusedLocationClient?.lastLocation?.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    Timber.i("Location set: $location")
                    coroutineScope.launch {
                        locationFlow.emit(location)
                    }
                } else {
                    fusedLocationClient?.requestLocationUpdates(
                        locationRequest,
                        fusedLocationCallback,
                        Looper.myLooper()
                    )
                }
            }
        } else {
            coroutineScope.launch {
                locationFlow.emit(null)
            }
        }
    }

    /**
     * Example: a cached location is emitted, collected and passed to resume; if nothing arrives
     * within 7000 ms, withTimeoutOrNull returns null and the caller gets null.
     */
    override suspend fun getLocation() = suspendCoroutine<Location?> { continuation ->
        coroutineScope.launch {
            val found = withTimeoutOrNull(7000L) {
                locationFlow.take(1).collect {
                    continuation.resume(it)
                }
                // Reached only after a value was collected, which tells success apart from the
                // timeout's null result.
                true
            }
            // No location arrived in time: give up with null instead of suspending forever
            if (found == null) {
                // Drops any pending update request, so that no late fix is emitted after the
                // caller already received null.
                fusedLocationClient?.removeLocationUpdates(fusedLocationCallback)
                continuation.resume(null)
            }
        }
        requestLocation()
    }

    override fun isLocationServiceEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        // Either the GPS or the network provider is enough; only when both are off does this return false.
        return gpsEnabled || networkEnabled
    }
}
