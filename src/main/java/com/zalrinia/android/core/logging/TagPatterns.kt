/*
 * Lazily compiles one pattern matching trailing groups like "$1$2" in class names.
 */
package com.zalrinia.android.core.logging

import java.util.regex.Pattern

object TagPatterns {
    val tagPattern by lazy { Pattern.compile("(\\\$\\d+)+$") }
}
