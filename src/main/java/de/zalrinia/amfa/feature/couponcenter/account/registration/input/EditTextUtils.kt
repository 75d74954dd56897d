/*
 * Small EditText helpers that read the current text as a String and attach a listener that fires
 * after every text change.
 */
package de.zalrinia.amfa.feature.couponcenter.account.registration.input

import android.text.Editable
import android.widget.EditText

fun EditText.addOnTextChangedListener(listener: () -> Unit) {
    addTextChangedListener(object : InputTextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            listener()
        }
    })
}

fun EditText.getReversedDottedText(): String? {
    val sourceText = getTextString()
    val parts = sourceText.split("\\.".toRegex()).toTypedArray()

    // Reverses three dot-separated parts, so "31.12.1990" becomes "19901231". Any other part
    // count, including empty text, gives null.
    return if (parts.size != 3) null else "${parts[2]}${parts[1]}${parts[0]}"
}

fun EditText.getLength(): Int = getTextString().length

fun EditText.getTextString(): String = text.toString()

fun EditText.isBlank(): Boolean = getTextString().isBlank()

fun EditText.isNotBlank(): Boolean = !isBlank()
