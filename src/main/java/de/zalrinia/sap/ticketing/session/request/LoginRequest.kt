/*
 * Request body for login, holding the session id unwrapped to a String plus the email and password
 * under the member names sessionid, email and password.
 */
package de.zalrinia.sap.ticketing.session.request

import androidx.annotation.Keep
import de.zalrinia.sap.ticketing.common.StringValue
import nl.nl2312.xmlrpc.deserialization.MemberName

class LoginRequest(sessionId: StringValue, email: String, password: String) {

    /**
     * Exposed as a public Java field and kept from code shrinking.
     */
    @Keep
    @JvmField
    val parameters = Parameters(sessionId.value, email, password)

    @Keep
    class Parameters(
            @MemberName("sessionid")    @JvmField val sessionId: String,
            @MemberName("email")        @JvmField val email: String,
            @MemberName("password")     @JvmField val password: String
    )
}
