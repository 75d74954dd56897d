/*
 * Forwards messages to Android Log, tagging each with the calling class's simple name, which is
 * read from the stack trace.
 */
package com.zalrinia.android.core.logging

import android.util.Log

internal object Logger {

    fun verbose(msg: String?) = Log.v(callerTag(), msg ?: "")

    fun debug(msg: String?) = Log.d(callerTag(), msg ?: "")

    fun error(msg: String?, th: Throwable?) {
        if (th != null) {
            Log.e(callerTag(), msg, th)
        } else {
            Log.e(callerTag(), msg ?: "")
        }
    }

    // Simple name of the calling class, without anonymous class suffixes like "$1"
    private fun callerTag(): String {
        // Frame 0 is callerTag, frame 1 the logging method, and frame 2 that method's caller.
        var tag = Throwable().stackTrace[2].className
        val m = TagPatterns.tagPattern.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        // Drops the package; with no dot, lastIndexOf gives -1 and the whole name stays.
        return tag.substring(tag.lastIndexOf('.') + 1)
    }
}
