/*
 * Opens the URL from an OpenExternalBrowser event with an ACTION_VIEW intent, for any app that
 * handles the link.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

import timber.log.Timber

internal class OpenExternalBrowserHandler(private val context: Context) : EventHandler {

    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent,
    ): Boolean {
        if (event !is BridgeEvent.OpenExternalBrowser) return false
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context.
            ContextCompat.startActivity(
                context,
                Intent(Intent.ACTION_VIEW, Uri.parse(event.externalUrl))
                    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK },
                null,
            )
        } catch (e: Exception) {
            // A failed launch, such as no app for the URL, is only logged, and the event still
            // counts as handled.
            Timber.e(e)
        }
        return true
    }
}
