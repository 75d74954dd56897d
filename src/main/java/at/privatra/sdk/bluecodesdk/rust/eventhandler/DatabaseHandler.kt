/*
 * Claims only the database connection result event and logs its payload at debug level. Every
 * other event returns false, so another handler can take it.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import timber.log.Timber

internal class DatabaseHandler : EventHandler {

    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent,
    ): Boolean {
        return when (event) {
            is BridgeEvent.SetDatabaseConnectionResult -> {
                Timber.d("DatabaseConnectionResult: ${event.payload}")
                true
            }

            else -> false
        }
    }
}
