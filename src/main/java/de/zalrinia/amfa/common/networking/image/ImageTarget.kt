/*
 * Holds either an ImageView with an optional Callback or a bare Picasso Target, and starts the
 * load by passing a RequestCreator into whichever one is set. Only the two public constructors can
 * build it, and each sets exactly one destination.
 */
package de.zalrinia.amfa.common.networking.image

import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target

class ImageTarget private constructor(
        private val imageView: ImageView?,
        private val fallbackTarget: Target?,
        private val callback: Callback?
) {

    constructor(imageView: ImageView, callback: Callback?) : this(imageView, null, callback)
    constructor(target: Target) : this(null, target, null)

    fun applyTo(creator: RequestCreator) {
        when {
            imageView != null ->
                creator.into(imageView, callback)
            fallbackTarget != null ->
                creator.into(fallbackTarget)
            else ->
                throw IllegalStateException("Missing target")
        }
    }
}
