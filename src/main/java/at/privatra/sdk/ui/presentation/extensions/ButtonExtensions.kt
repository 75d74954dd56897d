package at.privatra.sdk.ui.presentation.extensions

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton

/**
 * Changes the colour of the stroke of the button
 */
fun MaterialButton.setStrokeColorRes(@ColorRes colorRes: Int) {
    // A colour state list resource keeps its per-state stroke colours.
    strokeColor = ContextCompat.getColorStateList(context, colorRes)
}
