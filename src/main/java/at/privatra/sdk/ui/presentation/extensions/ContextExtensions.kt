/*
 * Context helpers for custom strings, pixel conversion, display metrics, night mode, Play Services
 * availability and the app label; each reads the receiver's resources on every call and keeps no
 * state.
 */
package at.privatra.sdk.ui.presentation.extensions

import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentManager
import at.privatra.sdk.ui.utils.strings.BCCustomStringUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import timber.log.Timber

fun Context.getCustomString(@StringRes stringId: Int) =
    BCCustomStringUtil.getString(this, stringId)

/**
 * The looked-up string is the format pattern, so its placeholders must match formatArgs.
 */
fun Context.getCustomString(@StringRes stringId: Int, vararg formatArgs: Any?) =
    BCCustomStringUtil.getString(this, stringId).format(*formatArgs)

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.625, 10 dp gives 26.25 +
 * 0.5 = 26.75, so 26.
 */
fun Context.dpToPx(dp: Int): Int = (density() * dp + 0.5f).toInt()

fun Context.getResourceUriString(@DrawableRes id: Int) =
    "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id"

fun Context.density() = resources.displayMetrics.density

/**
 * Theme wrappers are unwrapped recursively until an AppCompatActivity is reached; any other
 * context gives null.
 */
fun Context.getFragmentManager(): FragmentManager? =
    when (this) {
        is AppCompatActivity -> supportFragmentManager
        is ContextThemeWrapper -> baseContext.getFragmentManager()
        else -> null
    }

fun Context.isGooglePlayServicesAvailable(): Boolean {
    return try {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) ==
            ConnectionResult.SUCCESS
    } catch (e: Exception) {
        // Any exception from the Play Services check counts as unavailable.
        false
    }
}

fun Context.isDarkMode(): Boolean {
    // Explicit app-wide modes decide directly; the unspecified, battery and system modes defer to
    // the night bit of the current configuration.
    val isDarkMode = when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_UNSPECIFIED,
        AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY,
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
        AppCompatDelegate.MODE_NIGHT_NO -> false
        AppCompatDelegate.MODE_NIGHT_YES -> true
        else -> {
            Timber.d("Cant determine night mode, undefined mode detected: ${AppCompatDelegate.getDefaultNightMode()}")
            false
        }
    }
    return isDarkMode
}

fun Context.getDisplayHeight(): Int {
    return resources.displayMetrics.heightPixels - getStatusBarHeight()
}

fun Context.getStatusBarHeight(): Int {
    var result = 0
    // The system status bar dimension is looked up by name; if it is not found, the height stays
    // 0.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

fun Context.getApplicationName(): String {
    val applicationInfo = this.applicationInfo
    val stringId = applicationInfo.labelRes
    // A label resource id of 0 means the label is stored as plain text instead.
    return if (stringId == 0)
        applicationInfo.nonLocalizedLabel.toString()
    else
        getString(stringId)
}
