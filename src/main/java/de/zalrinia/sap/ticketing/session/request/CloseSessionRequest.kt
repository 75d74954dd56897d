/*
 * Request body for closing a session, with the id unwrapped to a plain String under the member
 * name sessionid.
 */
package de.zalrinia.sap.ticketing.session.request

import androidx.annotation.Keep
import de.zalrinia.sap.ticketing.common.StringValue
import nl.nl2312.xmlrpc.deserialization.MemberName

class CloseSessionRequest(sessionId: StringValue) {

    @Keep
    @JvmField
    val parameters = Parameters(sessionId.value)

    @Keep
    class Parameters(@MemberName("sessionid") @JvmField val sessionId: String)
}
