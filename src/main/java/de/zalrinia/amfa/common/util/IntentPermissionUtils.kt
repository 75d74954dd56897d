/*
 * Finds the activities that could handle an intent and grants each of their packages read access
 * to a URI. Also provides a runtime permission check.
 */
package de.zalrinia.amfa.common.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat

object IntentPermissionUtils {

    private fun queryActivities(context: Context, intent: Intent): List<ResolveInfo> {
        // API 33 adds the ResolveInfoFlags overload and deprecates the int one. Both use
        // MATCH_DEFAULT_ONLY, so only activities that startActivity could choose are returned.
        val matches = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.queryIntentActivities(
                intent,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            )
        } else {
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        }
        return matches
    }

    /**
     * Call this before starting the intent. Grants last until they are revoked, and an empty match
     * list grants nothing.
     */
    fun Context.grantUriToActivities(intent: Intent, uri: Uri) {
        queryActivities(this, intent)
                .forEach { resInfo ->
                    val packageName = resInfo.activityInfo.packageName
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
    }

    /**
     * True only when the permission is currently granted to this app.
     */
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
