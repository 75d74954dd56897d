/*
 * Tracks whether the device has a default network by registering a ConnectivityManager callback at
 * construction and mirroring it into a StateFlow. Observers get a debounced Flow, while the string
 * getter reads the latest raw value at once.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build

import androidx.annotation.RequiresApi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce

/**
 * Observes the network connection status changes.
 *
 * Available only for API 24+.
 */
class AppNetworkObserver @RequiresApi(Build.VERSION_CODES.N) constructor(context: Context) {

    private val networkState = MutableStateFlow(false)
    /**
     * A value is emitted only after 500 ms without change, so a quick loss and regain of the
     * network yields just the final state.
     */
    private val networkConnected = networkState.debounce(500)

    init {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                networkState.value = true
            }

            override fun onLost(network: Network) {
                networkState.value = false
            }
        }

        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun getNetworkConnectedDto(): String = if (networkState.value) "wifi" else "offline"

    @RequiresApi(Build.VERSION_CODES.N)
    fun isNetworkConnected(): Flow<Boolean> = networkConnected
}
