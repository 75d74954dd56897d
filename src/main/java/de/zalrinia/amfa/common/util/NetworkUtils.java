/*
 * Answers two questions: is a network connection active or being set up, and does a string match
 * Android's web URL pattern.
 */
package de.zalrinia.amfa.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import de.zalrinia.amfa.AMFAApplication;

public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AMFAApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // A connection still being set up counts as available. A missing ConnectivityManager or no
        // active network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static boolean isValidUrl(String url) {
        // null gives false. matches() requires the whole string to fit the pattern.
        return (url != null) && Patterns.WEB_URL.matcher(url).matches();
    }
}
