/*
 * Carries the shop login block, which holds the session id, next to an error message whose check
 * is delegated to XmlRpcResponse.
 */
package de.zalrinia.sap.ticketing.session.response;

import de.zalrinia.sap.ticketing.common.response.XmlRpcResponse;

import nl.nl2312.xmlrpc.deserialization.MemberName;

public final class SessionResponse implements XmlRpcResponse {

    @MemberName("errormessage")
    public String errorMessage;

    @MemberName("login_shop")
    public ShopLoginDto shopLogin;

    @Override
    public String getMessage() {
        return errorMessage;
    }

    @Override
    public boolean isOk() {
        return XmlRpcResponse.DefaultImpls.isOk(this);
    }

}
