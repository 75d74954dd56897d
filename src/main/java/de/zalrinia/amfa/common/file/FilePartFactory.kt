package de.zalrinia.amfa.common.file

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object FilePartFactory {

    /**
     * Sends the file under form field "file", keeping its own file name.
     */
    fun File.toPart() = MultipartBody.Part.createFormData(
        "file",
        name,
        asRequestBody("image/*".toMediaType())
    )
}
