/*
 * Applies a dimension ratio to an ImageView inside a ConstraintLayout, prefixed with "H" so its
 * height follows the width.
 */
@file:JvmName("ImageViewRatio")

package de.zalrinia.amfa.common.ui.view.image

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

fun ImageView.setDimensionRatio(ratio: String) {
    val lp = this.layoutParams as ConstraintLayout.LayoutParams
    lp.dimensionRatio = "H,$ratio"
    this.layoutParams = lp
}
