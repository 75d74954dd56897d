/*
 * Three helpers map a Boolean to a view's visibility: visible when true and GONE otherwise,
 * visible or INVISIBLE, or the inverted GONE mapping.
 */
package at.privatra.sdk.ui.presentation.binding

import android.view.View

fun booleanVisibility(
    view: View,
    visible: Boolean,
) {
    view.visibility = if (visible == true) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

fun booleanVisibilityInvisible(
    view: View,
    visible: Boolean,
) {
    view.visibility = if (visible == true) {
        View.VISIBLE
    } else {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        View.INVISIBLE
    }
}

fun invertedBooleanVisibility(
    view: View,
    visible: Boolean,
) {
    view.visibility = if (visible == true) {
        View.GONE
    } else {
        View.VISIBLE
    }
}
