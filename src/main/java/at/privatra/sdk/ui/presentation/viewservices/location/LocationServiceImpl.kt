/*
 * Turns lookups through fusedClient into one suspending getLocation call that yields a Location or
 * null. getLocation subscribes to locationSubject first and then calls requestLocation, which
 * either pushes null at once or asks fusedClient for a location, registering locationCallback with
 * locationRequest when that gives null. Both the direct lookup and the callback push into the same
 * locationSubject.
 */
package at.privatra.sdk.ui.presentation.viewservices.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import at.privatra.sdk.ui.presentation.extensions.isGooglePlayServicesAvailable
import at.privatra.sdk.ui.utils.rx.Nullable
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import h7.c_2
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import q3.b_2
import q3.d_2
import q3.e
import timber.log.Timber

/**
 * getLocation() resumes with null whenever Play services, both location providers or the coarse
 * location permission is missing.
 */
internal class LocationServiceImpl(private val context: Context) : LocationService, LifecycleObserver {
    /**
     * Set only in init and only when Play services are available; every later use goes through ?.
     * and does nothing while it stays null.
     */
    private var fusedClient: b_2? = null
    private val locationRequest: LocationRequest = LocationRequest().apply {
        S(LocationRequest.PRIORITY_HIGH_ACCURACY)
        R(5000L)
        Q(2000L)
    }
    /**
     * Both handlers push into locationSubject, so a getLocation waiting on it receives either the
     * found location or null.
     */
    private val locationCallback: d_2 = object : d_2() {
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            if (!locationAvailability.z()) {
                fusedClient?.b(this)
                locationSubject.accept(Nullable(null))
            } else {
                super.onLocationAvailability(locationAvailability)
            }
        }

        override fun onLocationResult(locationResult: LocationResult) {
            Timber.i("Location found: ${locationResult.z()}")
            locationSubject.accept(Nullable(locationResult.z()))
            fusedClient?.b(this)
        }
    }
    private val locationSubject: c_2<Nullable<Location>> = c_2.Q()

    /**
     * Runs after locationSubject is initialised because Kotlin runs property initialisers and init
     * blocks in textual order; placed above that field, the accept below would hit a null field.
     */
    init {
        if (context.isGooglePlayServicesAvailable()) {
            fusedClient = e.a(context)
        } else {
            locationSubject.accept(Nullable(null))
        }
    }

    private fun requestLocation() {
        // Play services are rechecked on every call, and only ACCESS_COARSE_LOCATION is tested, so
        // a grant of that permission alone passes.
        if (!context.isGooglePlayServicesAvailable() || !isLocationServiceEnabled() || ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            locationSubject.accept(Nullable(null))
            return
        }
        fusedClient?.let { client ->
            client.d()
                ?.f { location ->
                    if (location != null) {
                        Timber.i("Location set: $location")
                        locationSubject.accept(Nullable(location))
                    } else {
                        // A null from the first lookup falls back to registering locationCallback,
                        // with locationRequest, on the looper of the thread running this lambda.
                        fusedClient?.c(locationRequest, locationCallback, Looper.myLooper())
                    }
                }
        }
    }

    override fun isLocationServiceEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either GPS or network being on counts as enabled; both off counts as disabled.
        return gpsEnabled || networkEnabled
    }

    /**
     * The continuation is resumed with the unwrapped location by the lambda given to B, or with
     * null by the fallback lambda.
     */
    override suspend fun getLocation(): Location? = suspendCoroutine { continuation ->
        locationSubject
            // resumes with null if no location arrives within the timeout
            .K(7, TimeUnit.SECONDS, ae.d_2.j<Nullable<Location>> {
                fusedClient?.b(locationCallback)
                continuation.resume(null)
            })
            .G(1)
            .B { nullable -> continuation.resume(nullable.value) }
        // Called only after the subscription is built because requestLocation can push its null
        // synchronously, before returning.
        requestLocation()
    }
}
