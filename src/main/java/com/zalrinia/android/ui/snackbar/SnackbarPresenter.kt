/*
 * Shows a long snackbar on a view and adds a colored action button only when an action is given.
 */
package com.zalrinia.android.ui.snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

fun View.show(message: String, action: SnackbarAction?) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).apply {
        if (action != null) {
            setAction(action.label) {
                action.action()
            }
            setActionTextColor(action.color)
        }
    }.show()
}
