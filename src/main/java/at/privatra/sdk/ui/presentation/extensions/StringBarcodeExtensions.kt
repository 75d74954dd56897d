/*
 * Formats privatra codes and draws a string as a barcode bitmap. generateBarcodeBitmap encodes the
 * string with the bundled MultiFormatWriter and adds a UTF-8 hint only when a character lies above
 * 0xFF. It then crops the blank columns on both sides, which the two quiet-zone counters measure
 * on row 1. Set cells are painted in the given color on a transparent background.
 */
package at.privatra.sdk.ui.presentation.extensions

import android.graphics.Bitmap
import android.graphics.Color

import at.privatra.sdk.ui.libraries.com.google.zxing.Lib__BarcodeFormat
import at.privatra.sdk.ui.libraries.com.google.zxing.Lib__EncodeHintType
import at.privatra.sdk.ui.libraries.com.google.zxing.Lib__MultiFormatWriter
import at.privatra.sdk.ui.libraries.com.google.zxing.common.Lib__BitMatrix

import java.util.EnumMap

import timber.log.Timber

/**
 * Formats a privatra code in 4-character groups.
 */
fun String.formatPrivatra(): String = chunked(4).joinToString(" ")

/**
 * Returns the x of the first set cell in row 1. If that row has no set cell it returns 0, and the
 * left side is not cropped.
 */
private fun countLeadingQuietZone(matrix: Lib__BitMatrix): Int {
    for (x in 0 until matrix.width) {
        if (matrix[x, 1]) {
            return x
        }
    }

    return 0
}

/**
 * Counts unset cells in row 1, starting from the right edge, until it reaches the first set one. A
 * row with no set cell returns 0. With width 100 and bars spanning x 10 to 89, both counters
 * return 10.
 */
private fun countTrailingQuietZone(matrix: Lib__BitMatrix): Int {
    var countZeroes = 0
    for (x in matrix.width - 1 downTo 1) {
        if (matrix[x, 1]) {
            return countZeroes
        } else {
            countZeroes += 1
        }
    }

    return 0
}

private fun CharSequence.getCharsetHint(): String? {
    for (index in indices) {
        if (this[index] > 0xFF.toChar()) {
            return "UTF-8"
        }
    }

    return null
}

fun String.generateBarcodeBitmap(
    format: Lib__BarcodeFormat,
    width: Int,
    height: Int,
    color: Int,
): Bitmap? {
    return if (width <= 0 || height <= 0) {
        null
    } else {
        try {
            val encodingHints = getCharsetHint()?.let { charset ->
                EnumMap<Lib__EncodeHintType, Any>(Lib__EncodeHintType::class.java).apply {
                    put(Lib__EncodeHintType.CHARACTER_SET, charset)
                }
            }

            val bitMatrix = Lib__MultiFormatWriter().encode(
                this,
                format,
                width,
                height,
                encodingHints,
            )

            val startQuietZone = countLeadingQuietZone(bitMatrix)
            val endQuietZone = countTrailingQuietZone(bitMatrix)

            // Only the width is cropped. In the example above, 100 - 10 - 10 gives 80 columns, so
            // the bitmap can be narrower than the requested width, while the height stays as
            // encoded.
            val newWidth = bitMatrix.width - startQuietZone - endQuietZone
            val newHeight = bitMatrix.height
            val pixels = IntArray(newWidth * newHeight)
            for (i in 0 until newHeight) {
                val offset = i * newWidth
                for (j in 0 until newWidth) {
                    val value = bitMatrix.get(j + startQuietZone, i)
                    pixels[offset + j] = if (value) color else Color.TRANSPARENT
                }
            }

            Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888).apply {
                setPixels(pixels, 0, newWidth, 0, 0, newWidth, newHeight)
            }
        } catch (e: Exception) {
            // Any encoding failure is logged and returned as null, the same result as a width or
            // height of zero or less.
            Timber.e(e, "Failed to generate barcode bitmap.")
            null
        }
    }
}
