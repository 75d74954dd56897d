/*
 * Routes the app's image loads through Picasso's global singleton. init installs a Picasso whose
 * downloader uses HttpClients.imageHttpClient, and every later call reads Picasso.get() afresh, so
 * init must run before the first load for that client to be used. execute asks the request's
 * source for a RequestCreator, adds the placeholder, then hands the creator to the target, which
 * starts the load.
 */
package de.zalrinia.amfa.common.networking.image

import android.content.Context
import android.util.Log
import android.widget.ImageView
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.zalrinia.android.core.extensions.getSimpleClassName
import de.zalrinia.amfa.common.networking.HttpClients

object ImageLoader {

    private val picasso: Picasso
        get() = Picasso.get()

    @JvmStatic
    fun getInstance(): ImageLoader = this

    fun init(context: Context) {
        try {
            Picasso.setSingletonInstance(Picasso.Builder(context)
                    .downloader(OkHttp3Downloader(HttpClients.imageHttpClient))
                    .build())
        } catch (e: IllegalStateException) {
            // Picasso throws IllegalStateException when a singleton is already set, so a second
            // init is only logged and the first instance stays.
            Log.e(getSimpleClassName(), e.message.orEmpty(), e)
        }
    }

    fun cancelImage(imageView: ImageView) {
        picasso.cancelRequest(imageView)
    }

    fun load(url: String) {
        // Drops the cached image for url from Picasso's memory cache, so the next load of that url
        // fetches it again.
        picasso.invalidate(url)
    }

    fun execute(request: ImageRequest) {
        // An empty URL gives no creator, so the request ends here and the target gets neither a
        // placeholder nor a callback.
        val requestCreator = request.source.toCreator(picasso) ?: return
        // Only a positive id is applied, so null, 0 or a negative value means no placeholder.
        request.placeholderRes?.takeIf { it > 0 }?.let { requestCreator.placeholder(it) }
        request.target.applyTo(requestCreator)
    }
}
