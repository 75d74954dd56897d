package com.zalrinia.android.ui.preference

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes

/**
 * The [DialogPreference] is an extension to the basic [androidx.preference.DialogPreference]
 * that can replace the dialog layout.
 *
 * context application context or activity
 * [AttributeSet] set of attributes that define the current section of
 *                preferences, or overrides the default preferences
 * @param dialogLayoutRes layout resource that will be displayed in a dialog
 *                        instead of the one defined by default
 **/
@Suppress("LeakingThis")
abstract class DialogPreference @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @LayoutRes dialogLayoutRes: Int? = null
) : androidx.preference.DialogPreference(context, attributeSet) {

    /**
     * Suppresses LeakingThis because an open setter runs during construction. As init runs after
     * the base constructor, a given layout replaces one set from attributes.
     */
    init {
        // A null layout keeps the default or attribute-defined dialog layout.
        dialogLayoutRes?.let(this::setDialogLayoutResource)
    }
}
