/*
 * Holds the label, text color and click callback for a snackbar action.
 */
package com.zalrinia.android.ui.snackbar

import androidx.annotation.ColorInt

data class SnackbarAction(
    val label: String,
    @ColorInt val color: Int,
    val action: () -> Unit
)
