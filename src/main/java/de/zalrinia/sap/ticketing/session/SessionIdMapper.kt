/*
 * Pulls the session id out of a session response for initializeSession, logging a debug line each
 * time it runs.
 */
package de.zalrinia.sap.ticketing.session

import android.util.Log
import de.zalrinia.sap.ticketing.common.StringValue
import de.zalrinia.sap.ticketing.common.response.ResponseException
import de.zalrinia.sap.ticketing.session.response.SessionResponse
import de.zalrinia.sap.ticketing.session.response.toSessionId

internal object SessionIdMapper: (SessionResponse) -> StringValue {
    override fun invoke(response: SessionResponse): StringValue {
        Log.d("DEBUG", "*** session Id received")
        // toSessionId gives null when shopLogin or its sessionId is missing, and that case becomes
        // an exception.
        return response.toSessionId() ?: throw ResponseException("No sessionId found")
    }
}
