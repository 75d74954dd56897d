package at.privatra.sdk.bluecodesdk.presentation.extensions

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import timber.log.Timber

/**
 * Returns the screen's logical density factor
 */
internal fun Context.density(): Float = resources.displayMetrics.density

/**
 * Returns the pixel representation for a given value in Density-independent pixels
 */
internal fun Context.dpToPx(dp: Int): Int = (dp * density() + 0.5f).toInt()

/**
 * Returns the application name
 */
internal fun Context.getApplicationName(): String {
    // labelRes is 0 when the label was given as literal text rather than a string resource.
    val applicationInfo = applicationInfo
    val stringId = applicationInfo.labelRes
    return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else getString(stringId)
}

/**
 * Returns the screen display height excluding the status bar
 */
internal fun Context.getDisplayHeight(): Int = resources.displayMetrics.heightPixels.minus(getStatusBarHeight())

/**
 * Returns the height of the status bar on the current screen
 */
internal fun Context.getStatusBarHeight(): Int {
    // The framework dimension is looked up by name at runtime; if it is not found, the status bar
    // height counts as 0.
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}

/**
 * Determines if the application it currently running in dark mode.
 * Returns true if Config.UI_MODE_NIGHT_YES, false if Config.UI_MODE_NIGHT_NO
 */
internal fun Context.isDarkMode(): Boolean {
    // An explicit app-wide night mode wins; follow-system, auto-battery and unspecified read the
    // night bits of the current configuration.
    when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        AppCompatDelegate.MODE_NIGHT_YES -> return true
        AppCompatDelegate.MODE_NIGHT_NO -> return false
        AppCompatDelegate.MODE_NIGHT_UNSPECIFIED -> return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        else -> Timber.d("Cant determine night mode, undefined mode detected: ${AppCompatDelegate.getDefaultNightMode()}")
    }
    // Unknown modes are logged and reported as light mode.
    return false
}

/**
 * Determines if Google Play services are installed on the device.
 */
internal fun Context.isGooglePlayServicesAvailable() =
    try {
        // Any result other than SUCCESS, such as an outdated or disabled install, counts as
        // unavailable, and so does a thrown exception.
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
    } catch (e: Exception) {
        false
    }
