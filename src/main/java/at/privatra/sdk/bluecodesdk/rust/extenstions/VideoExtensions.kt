/*
 * Loads a video from an app raw resource or an asset path and returns it as an MP4 data URI,
 * working on the IO dispatcher. Any other reference, including network URLs, yields null, as do
 * blank input, videos over the size limit and any exception, which is logged.
 */
package at.privatra.sdk.bluecodesdk.rust.extenstions

import android.content.Context
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

private fun Context.openVideoStream(url: String?): InputStream? {
  if (url.isNullOrBlank()) {
    return null
  }

  return when {
    url.startsWith("android.resource://") -> {
      val androidPrefix = "android.resource://${packageName}/"
      resources.openRawResource(url.removePrefix(androidPrefix).toInt())
    }
    url.startsWith("https://appassets.androidplatform.net/assets/") -> {
      assets.open(url.removePrefix("https://appassets.androidplatform.net/assets/"))
    }
    else -> null
  }
}

private fun InputStream.encodeVideoToBase64(): String? {
  return try {
    use { input ->
      ByteArrayOutputStream().use { output ->
        val transferredBytes = input.copyTo(output)
        // The whole stream is copied into memory before this check; the limit is 10485760 bytes,
        // so a video of exactly that size is still encoded.
        val videoMaxSizeBytes = 10 * 1024 * 1024

        if (transferredBytes > videoMaxSizeBytes) {
          // Videos larger than 10 MB are not encoded
          return null
        }
        "data:video/mp4;base64, ${Base64.encodeToString(output.toByteArray(), Base64.DEFAULT)}"
      }
    }
  } catch (e: Exception) {
    Timber.e(e, "Failed to encode bitmap to base64.")
    null
  }
}

suspend fun Context.encodeVideoAtUrlToBase64(url: String?): String? {
  val context = this

  return withContext(Dispatchers.IO) {
    try {
      context.openVideoStream(url)?.encodeVideoToBase64()
    } catch (e: Exception) {
      Timber.e(e, "Failed to get base64 string from video url.")
      null
    }
  }
}
