/*
 * Builds content URIs for local files through FileProvider, using the authority taken from the
 * context, so the files can be shared with other apps.
 */
package de.zalrinia.amfa.common.file

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import de.zalrinia.amfa.authority
import java.io.File

class ExternalFileProvider : FileProvider() {

    companion object {

        fun buildUri(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, context.authority, file)

    }
}
