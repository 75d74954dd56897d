/*
 * Bundles an image's source, its destination and an optional placeholder into one request that
 * submit hands to ImageLoader. The public constructors build the ImageSource and ImageTarget from
 * a drawable id or a URL and an ImageView or Picasso Target. The primary constructor is internal,
 * so code outside the module uses these forms or a subclass.
 */
package de.zalrinia.amfa.common.networking.image

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.Target

open class ImageRequest internal constructor(
    private val context: Context,
    val target: ImageTarget,
    val source: ImageSource,
    @DrawableRes val placeholderRes: Int?
) {

    @JvmOverloads
    constructor(
            context: Context,
            imageView: ImageView,
            @DrawableRes imageRes: Int,
            @DrawableRes placeholderRes: Int? = null,
            callback: Callback? = null
    ) : this(
            context,
            ImageTarget(imageView, callback),
            ImageSource(imageRes),
            placeholderRes
    )

    @JvmOverloads
    constructor(
            context: Context,
            imageView: ImageView,
            url: String,
            @DrawableRes placeholderRes: Int? = null,
            callback: Callback? = null
    ) : this(
            context,
            ImageTarget(imageView, callback),
            ImageSource(url),
            placeholderRes
    )

    /**
     * A Target-based request has no callback; the Target itself receives the loaded bitmap or the
     * failure.
     */
    @JvmOverloads
    constructor(
            context: Context,
            target: Target,
            url: String,
            @DrawableRes placeholderRes: Int? = null
    ) : this(
            context,
            ImageTarget(target),
            ImageSource(url),
            placeholderRes
    )

    /**
     * Picasso finishes the load later, so submit returns before the image is shown.
     */
    fun submit() {
        ImageLoader.getInstance().execute(this)
    }
}
