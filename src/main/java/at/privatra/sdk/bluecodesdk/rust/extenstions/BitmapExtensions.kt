/*
 * Turns an image reference into a PNG data URI off the main thread: the public suspend function
 * moves to the IO dispatcher, resolves the reference to a Bitmap, then compresses and
 * Base64-encodes it. A reference is read as a drawable id under this app's package, an asset path
 * behind the app-assets host, or otherwise a URL streamed over the network. Failures are logged
 * and return null.
 */
package at.privatra.sdk.bluecodesdk.rust.extenstions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import java.io.ByteArrayOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

private fun Context.loadBitmap(url: String?): Bitmap? {
  if (url.isNullOrBlank()) {
    return null
  }

  return when {
    url.startsWith("android.resource://") -> {
      val androidPrefix = "android.resource://${packageName}/"
      @DrawableRes val resId = url.removePrefix(androidPrefix).toInt()
      AppCompatResources.getDrawable(this, resId)?.toBitmap()
    }

    url.startsWith("https://appassets.androidplatform.net/assets/") -> {
      val assetPath = "https://appassets.androidplatform.net/assets/"
      assets.open(url.removePrefix(assetPath)).use {
        BitmapFactory.decodeStream(it)
      }
    }

    else -> {
      URL(url).openStream().use {
        BitmapFactory.decodeStream(it)
      }
    }
  }
}

private fun Bitmap.encodeBitmapToBase64(): String? {
  return try {
    val byteArrayOutputStream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value 100 does not change the output.
    compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
    "data:image/png;base64, ${
      Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
    }".replace(
      "\n",
      ""
    )
  } catch (e: Exception) {
    Timber.e(e, "Failed to encode bitmap to base64.")
    null
  }
}

@Suppress("BlockingMethodInNonBlockingContext")
suspend fun Context.encodeImageAtUrlToBase64(url: String?): String? {
  val context = this

  return withContext(Dispatchers.IO) {
    try {
      context.loadBitmap(url)?.encodeBitmapToBase64()
    } catch (e: Exception) {
      Timber.e(e, "Failed to get base64 string from icon url.")
      null
    }
  }
}
