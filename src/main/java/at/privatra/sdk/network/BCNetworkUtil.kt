/*
 * Answers two connectivity questions from the active network that ConnectivityManager reports,
 * reading the current state again on each call and caching nothing.
 */
package at.privatra.sdk.network

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object BCNetworkUtil {
    /**
     *
     * @param context 当前context
     * @return 是否网络是坏的网络
     */
    fun isBadNetwork(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Starts as bad, so no active network, a disconnected one, or a connected type other than
        // Wi-Fi or mobile (for example Ethernet) all return true.
        var bad = true
        if (networkInfo != null && networkInfo.isConnected) {
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                bad = false
            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                // 2G mobile networks count as bad
                when (networkInfo.subtype) {
                    TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_GPRS -> bad =
                        true
                    else -> bad = false
                }
            }
        }
        return bad
    }

    /**
     * Check if there is any connectivity
     */
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Unlike isBadNetwork, a network that is still connecting counts as connected here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }
}
