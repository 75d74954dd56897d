/*
 * Shows a snackbar on a fragment's root view, or does nothing if there is none.
 */
package com.zalrinia.android.ui.snackbar

import androidx.fragment.app.Fragment

fun Fragment.showSnackbar(message: String, action: SnackbarAction? = null): Unit? =
    this.view?.let { rootView ->
        rootView.show(message, action)
    }
