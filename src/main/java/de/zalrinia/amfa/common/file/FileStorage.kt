/*
 * Provides a cache subdirectory for images and writes byte arrays to files on the IO dispatcher.
 */
package de.zalrinia.amfa.common.file

import android.content.Context
import de.zalrinia.xrandroid.logger.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileStorage {

    fun getCacheDirectory(context: Context): File {
        val cacheDirectory = File(context.applicationContext.cacheDir, "image-cache")

        // mkdirs also creates any missing parent directories.
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs()
        }

        return cacheDirectory
    }

    suspend fun saveToFile(bytes: ByteArray, file: File) = withContext(Dispatchers.IO) {
        if (!file.exists()) file.createNewFile()
        // An existing file is overwritten; if the file cannot be written, nothing is written or
        // logged.
        if (file.canWrite()) {
            file.writeBytes(bytes)
            Logger.debug("", "Saved receipt data to ${file.absolutePath}.")
        }
    }
}
