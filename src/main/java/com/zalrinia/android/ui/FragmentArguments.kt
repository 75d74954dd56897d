package com.zalrinia.android.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * This extension method allows passing [Serializable] arguments to a
 * [Fragment].
 *
 * @param newArguments parameters to send to the fragment in a form
 *                     similar to a map of pairs: "key to value".
 */
fun Fragment.putArguments(vararg newArguments: Pair<String, Serializable>) {
    // Existing arguments are reused, so keys set earlier survive and a repeated key keeps the last
    // value given.
    with(arguments ?: Bundle()) {
        // String is checked before CharSequence because every String is also a CharSequence; any
        // other type falls back to putSerializable.
        newArguments.forEach { argument ->
            when (val value = argument.second) {
                is Boolean -> putBoolean(argument.first, value)

                is Byte -> putByte(argument.first, value)

                is Char -> putChar(argument.first, value)

                is Short -> putShort(argument.first, value)

                is Int -> putInt(argument.first, value)

                is Long -> putLong(argument.first, value)

                is Float -> putFloat(argument.first, value)

                is Double -> putDouble(argument.first, value)

                is String -> putString(argument.first, value)

                is CharSequence -> putCharSequence(argument.first, value)

                else -> putSerializable(argument.first, value)
            }
        }
        // Needed when the fragment had no arguments, so the new Bundle gets attached.
        arguments = this
    }
}
