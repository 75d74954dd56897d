/*
 * Builds android.resource URIs for raw resources in the given package, either from a numeric id or
 * from the raw folder and resource name.
 */
package de.zalrinia.amfa.common.file

import android.net.Uri
import androidx.annotation.RawRes

object ResourceUriBuilder {

    fun getResourceUri(packageName: String, @RawRes rawResourceId: Int): Uri =
        Uri.parse("android.resource://$packageName/$rawResourceId")

    fun getRawResourceUri(packageName: String, rawResourceName: String): Uri =
        Uri.parse("android.resource://$packageName/raw/$rawResourceName")
}
