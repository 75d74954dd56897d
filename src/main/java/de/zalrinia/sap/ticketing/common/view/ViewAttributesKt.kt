/*
 * Helpers for reading styled attributes into a view. Fetch a TypedArray with obtainAttributes,
 * then read values inside withTypedArray, which recycles the array when done.
 */
package de.zalrinia.sap.ticketing.common.view

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

/**
 * Recycling happens in finally, so it also runs if the block throws, and the array must not be
 * read after this returns.
 */
fun TypedArray.withTypedArray(call: TypedArray.() -> Unit) {
  try {
    call(this)
  } finally {
    recycle()
  }
}

fun TypedArray.getDimensionOrDefault(index: Int, default: Float): Float {
  // A missing attribute reads as 0, so zero or negative sizes fall back to the default; for
  // example, 0dp returns the default, not 0.
  val dimensionSize = getDimensionPixelSize(index, 0)
  return if (dimensionSize > 0) dimensionSize.toFloat() else default
}

/**
 * Obtains the styled attributes for this view from its context's theme.
 */
fun View.obtainAttributes(attributes: AttributeSet, attributeIds: IntArray): TypedArray =
    context.theme.obtainStyledAttributes(attributes, attributeIds, 0, 0)
