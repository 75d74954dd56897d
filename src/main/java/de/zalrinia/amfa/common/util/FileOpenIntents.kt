/*
 * Builds a view intent for a local file through a FileProvider content URI, granting read access
 * so the receiving app can open it. The file must lie in a path the provider exposes.
 */
package de.zalrinia.amfa.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import de.zalrinia.amfa.AppConfig
import java.io.File

object FileOpenIntents {
    fun createViewFileIntent(context: Context, file: File): Intent? {
        val fileUri: Uri = FileProvider.getUriForFile(context, AppConfig.getAuthority(context), file) ?: return null
        return Intent(Intent.ACTION_VIEW, fileUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
