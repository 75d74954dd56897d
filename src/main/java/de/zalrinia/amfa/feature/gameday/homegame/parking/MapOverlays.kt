/*
 * Adds parking lot overlays to a GoogleMap: icon markers, text label markers and filled polygons.
 * Each overlay stores its ParkingLot as the map object's tag, which may be null, so a click
 * listener can find the lot from the marker or polygon it receives. Both marker kinds first draw
 * into an ARGB_8888 bitmap. They are anchored at bottom centre, so the lower edge of the image
 * sits on the given position.
 */
package de.zalrinia.amfa.feature.gameday.homegame.parking

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions

import de.zalrinia.amfa.DimenIds

fun GoogleMap.addIconMarker(context: Context,
                            parkingLot: ParkingLot?,
                            @DrawableRes iconRes: Int,
                            @DimenRes sizeRes: Int,
                            position: LatLng) {
    // If the drawable cannot be loaded, no marker is added at all.
    ContextCompat.getDrawable(context, iconRes)?.let {
        val canvas = Canvas()
        val dimenSize = context.resources.getDimensionPixelSize(sizeRes)
        val bitmap = Bitmap.createBitmap(dimenSize, dimenSize, Bitmap.Config.ARGB_8888).apply {
            canvas.setBitmap(this)
        }

        // Bounds must be set before draw, so the drawable fills the whole square bitmap at the
        // size from sizeRes.
        it.setBounds(0, 0, dimenSize, dimenSize)
        it.draw(canvas)

        // The safe call means the tag is only set when addMarker returns a marker.
        addMarker(MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .anchor(0.5f, 1.0f))?.setTag(parkingLot)
    }
}

fun GoogleMap.addLabelMarker(context: Context,
                             parkingLot: ParkingLot?,
                             label: String,
                             position: LatLng) {
    // The TextView is never shown; it is only used to get a Paint with the label text size and a
    // bold typeface.
    val textView = TextView(context)
    textView.text = label
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(DimenIds.parkingLabelTextSize))
    textView.typeface = Typeface.DEFAULT_BOLD

    val bounds = Rect()
    val paint = textView.paint

    paint.getTextBounds(label, 0, label.length, bounds)
    paint.textAlign = Paint.Align.CENTER
    paint.color = Color.WHITE

    // The bitmap is exactly as big as the measured text, with no padding.
    val bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    // The baseline y is height minus bounds.bottom. For example, with top -20 and bottom 5 the
    // height is 25 and the baseline sits at 20, so the descenders fit. x is the middle because the
    // text align is CENTER.
    canvas.drawText(label, canvas.width / 2f, canvas.height - bounds.bottom.toFloat(), paint)

    addMarker(MarkerOptions()
            .position(position)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            .anchor(0.5f, 1.0f))?.setTag(parkingLot)
}

/**
 * The inner call takes a PolygonOptions, so it resolves to the map's own addPolygon and not back
 * to this extension.
 */
fun GoogleMap.addPolygon(parkingLot: ParkingLot?, plan: List<LatLng>, @ColorInt color: Int) {
    addPolygon(PolygonOptions()
            .addAll(plan)
            .fillColor(color)
            .strokeColor(Color.WHITE)).apply {
        // Polygons are not clickable by default, so without this line polygon click events would
        // never arrive.
        isClickable = true
        setTag(parkingLot)
    }
}
