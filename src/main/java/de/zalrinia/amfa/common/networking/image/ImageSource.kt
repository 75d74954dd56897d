/*
 * Holds either a URL or a drawable id and turns it into a Picasso RequestCreator. Only the two
 * public constructors can build it, and each sets exactly one field, so the throwing branch cannot
 * be reached through them.
 */
package de.zalrinia.amfa.common.networking.image

import androidx.annotation.DrawableRes
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

class ImageSource private constructor(
        private val url: String?,
        @DrawableRes private val resourceId: Int?
) {

    constructor(url: String) : this(url, null)
    constructor(@DrawableRes resourceId: Int) : this(null, resourceId)

    // An empty url yields no request at all
    fun toCreator(picasso: Picasso): RequestCreator? {
        return when {
            url != null -> url.takeIf { it.isNotEmpty() }?.let { picasso.load(it) }
            resourceId != null -> picasso.load(resourceId)
            else -> throw IllegalStateException("Missing source")
        }
    }
}
