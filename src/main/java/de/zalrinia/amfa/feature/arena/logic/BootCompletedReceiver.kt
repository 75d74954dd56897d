/*
 * Logs a debug message only when the broadcast action is boot completed; a null intent or any
 * other action is ignored.
 */
package de.zalrinia.amfa.feature.arena.logic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.zalrinia.android.core.extensions.getSimpleClassName

class BootCompletedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) Log.d(this.getSimpleClassName(), "Boot completed")
    }

}
