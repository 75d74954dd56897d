/*
 * Copies a bundled asset into the app's cache directory under the same relative name and returns
 * the copy. It returns null after logging any IO failure.
 */
package de.zalrinia.amfa.common.util

import android.content.Context
import android.util.Log
import com.zalrinia.android.core.extensions.getSimpleClassName
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object AssetCopier {

    fun Context.copyAssetToCache(fileName: String): File? {
        val outFile = File(cacheDir, fileName)

        try {
            // Parent folders are created so that names with subdirectories work; the output stream
            // overwrites any file already there.
            outFile.parentFile?.mkdirs()
            outFile.createNewFile()

            assets.open(fileName).use { input ->
                FileOutputStream(outFile).use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: IOException) {
            Log.e(getSimpleClassName(), e.toString(), e)
            return null
        }
        return outFile
    }
}
