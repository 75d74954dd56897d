/*
 * Loads images into ImageViews through Glide and tints drawables from color resources. Both
 * loadInto overloads attach the same listener, which runs an optional callback once an image is
 * ready and leaves Glide's own handling in place. The String overload also splits the URL so that
 * only the part before the query is used as the cache key. getDrawableWithTint resolves the
 * drawable and hands the tinting to the Drawable.setTint overload that takes a Context.
 */
package at.privatra.sdk.ui.presentation.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Returning false from both callbacks lets Glide carry on as usual, so failures go to its normal
 * error handling and a ready image is still set on the target. onLoaded runs only on success.
 */
private fun onLoadedListener(onLoaded: (() -> Unit)?): RequestListener<Drawable> =
    object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean = false

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            onLoaded?.invoke()
            return false
        }
    }

fun Glide.loadInto(uri: Uri, imageView: ImageView, onLoaded: (() -> Unit)? = null) {
    Glide.with(context)
        .load(uri)
        .listener(onLoadedListener(onLoaded))
        .into(imageView)
}

fun Glide.loadInto(url: String?, imageView: ImageView, onLoaded: (() -> Unit)? = null) {
    Glide.with(context)
        .load(
            GlideUrlWithQueryParameter(
                baseUrl = url?.substringBefore("?").orEmpty(),
                query = url?.substringAfter("?", "").orEmpty(),
            ),
        )
        .listener(onLoadedListener(onLoaded))
        .into(imageView)
}

fun Context.getDrawableWithTint(
    @DrawableRes resId: Int,
    @ColorRes colorRes: Int? = null,
): Drawable? {
    val tintedDrawable = AppCompatResources.getDrawable(this, resId)
    // Tinting is skipped when no color is given or when the drawable could not be resolved, and
    // the untinted or null drawable is returned as is.
    colorRes?.let { tintedDrawable?.setTint(this, it) }
    return tintedDrawable
}

fun Drawable.setTint(
    context: Context,
    @ColorRes colorRes: Int,
) {
    DrawableCompat.setTint(
        DrawableCompat.wrap(this),
        ContextCompat.getColor(context, colorRes),
    )
}
