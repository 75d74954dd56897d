/*
 * Assembles a user-agent string from the app label, scheme and version, a fixed SDK marker, the
 * Android release and build ID, and a device description, with the parts separated by " | ". Only
 * getDeviceType and getUserAgent are public; the other two functions are helpers called by
 * getUserAgent.
 */
package at.privatra.sdk.bluecodesdk.business.models

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import at.privatra.sdk.token.replaceUmlauts
import timber.log.Timber

object DeviceInfo {
    private fun getOsVersion(): String = "Android ${Build.VERSION.RELEASE}#build${Build.ID}"

    private fun getAppLabelAndVersion(context: Context, appScheme: String): String {
        val appLabel: String =
            context.applicationInfo.let { applicationInfo ->
                if (applicationInfo.labelRes == 0) {
                    // A label resource of 0 means no resource is set, so the literal label is used
                    // instead.
                    applicationInfo.nonLocalizedLabel.toString()
                } else {
                    context.getString(applicationInfo.labelRes)
                }
            }

        var appVersionName: String? = null
        var appVersionCode: Int = 0
        context.packageManager.let { packageManager ->
            try {
                appVersionName = packageManager.getPackageInfo(context.packageName, 0).versionName
                appVersionCode =
                    PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(context.packageName, 0))
                        .toInt()
            } catch (e: PackageManager.NameNotFoundException) {
                // If the package is not found, the name stays null and the code stays 0, so the
                // version reads "null#0" instead of failing.
                Timber.e("Failed to get app version name and/or code.")
            }
        }

        return "$appLabel ($appScheme) $appVersionName#$appVersionCode"
    }

    // Capitalizes the model when it already names the manufacturer; "|" is replaced as it separates user agent parts
    fun getDeviceType(): String {
        val man = Build.MANUFACTURER
        val mod = Build.MODEL

        // The check is case-sensitive. Manufacturer "Google" with model "Pixel 7" gives "Google
        // Pixel 7", while model "Google Pixel" is kept as it is, with its first letter
        // upper-cased.
        return if (mod.contains(man)) {
            mod[0].uppercaseChar() + mod.substring(1).replace(Regex("\\|"), " ")
        } else {
            "$man $mod".replace(Regex("\\|"), " ")
        }
    }

    fun getUserAgent(context: Context, appScheme: String): String {
        val appLabelAndVersion = getAppLabelAndVersion(context = context, appScheme = appScheme)
        val osVersion = getOsVersion()
        val deviceType = getDeviceType()
        return appLabelAndVersion.plus(" | BCSDK 7.2.19#70219").plus(" | $osVersion, $deviceType")
            .replaceUmlauts()
    }
}
