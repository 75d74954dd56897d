/*
 * Builds one user-agent line from the host app, a fixed SDK string, the OS release and the device
 * name, joined with " | " and ", " and then passed through replaceUmlauts. The object keeps no
 * state; every call reads the Context and Build fields afresh, and only getUserAgent is visible
 * outside.
 */
package at.privatra.sdk.ui.business.models

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import at.privatra.sdk.token.replaceUmlauts
import timber.log.Timber

object DeviceInfo {

    private fun buildAppInfo(context: Context, appScheme: String): String {
        val applicationInfo = context.applicationInfo
        // A labelRes of 0 means the label has no string resource, so the non-localized label is
        // used; otherwise the resource is resolved for the current locale.
        val appLabel = if (applicationInfo.labelRes == 0) {
            applicationInfo.nonLocalizedLabel.toString()
        } else {
            context.getString(applicationInfo.labelRes)
        }

        var version: String? = null
        var build = 0
        val packageManager = context.packageManager
        // If the package lookup throws, version stays null and build stays 0, so the result still
        // formats, e.g. "Shop (shop) null#0" instead of "Shop (shop) 2.1#42".
        try {
            version = packageManager.getPackageInfo(context.packageName, 0).versionName
            build = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(context.packageName, 0)).toInt()
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e("Failed to get app version name and/or code.")
        }
        return String.format("%s (%s) %s#%s", appLabel, appScheme, version, build)
    }

    /**
     * Returns the consumer-visible device name.
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        // When the model already starts with the manufacturer, only the model is kept so the name
        // isn't doubled, e.g. "Google" and "Pixel 7" give "Google Pixel 7". Pipes become spaces so
        // they can't be mistaken for the " | " separators.
        return if (model.startsWith(manufacturer)) {
            model[0].uppercaseChar() + model.substring(1).replace("|", " ")
        } else {
            (manufacturer + " " + model).replace("|", " ")
        }
    }

    private fun getOsVersion(): String {
        return "Android " + Build.VERSION.RELEASE + "#build" + Build.ID
    }

    @Suppress("WildcardImport", "MagicNumber")
    private fun getSdkVersion(): String {
        return "BCSDK 6.5.22#60522"
    }

    /**
     * The parts always appear in this order: app info, SDK string, OS version, then device name
     * after a comma.
     */
    fun getUserAgent(context: Context, appScheme: String): String = (
        replaceUmlauts(
            buildAppInfo(
                context,
                appScheme
            ) + " | " + getSdkVersion() + " | " + getOsVersion() + ", " + getDeviceName()
        )
        )
}
