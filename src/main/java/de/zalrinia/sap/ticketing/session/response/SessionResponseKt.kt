/*
 * Extracts the shop login's session id, giving null when either level is missing.
 */
package de.zalrinia.sap.ticketing.session.response

import de.zalrinia.sap.ticketing.common.StringValue

internal fun SessionResponse.toSessionId(): StringValue? {

    val sessionId = shopLogin?.sessionId

    return sessionId?.let {StringValue(it)}
}
