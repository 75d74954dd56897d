/*
 * Login reply whose login_customer and errormessage members fill public fields, exposing the error
 * text as message and leaving isOk to XmlRpcResponse.
 */
package de.zalrinia.sap.ticketing.session.response

import de.zalrinia.sap.ticketing.common.response.XmlRpcResponse
import nl.nl2312.xmlrpc.deserialization.MemberName

class LoginResponse: XmlRpcResponse {
    @MemberName("login_customer")
    @JvmField
    var customer: CustomerDto? = null

    @MemberName("errormessage")
    @JvmField
    var errorMessage: String? = null

    /**
     * Evaluated on every read, and the !! throws NullPointerException when login_customer or its
     * customer id was absent.
     */
    val customerId: String get() = customer!!.customerId!!

    /**
     * The server's errormessage text reaches XmlRpcResponse through message.
     */
    override val message: String? get() = errorMessage

    override fun isOk(): Boolean {

        return super.isOk()
    }
}
