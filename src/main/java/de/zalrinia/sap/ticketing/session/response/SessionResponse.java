package de.zalrinia.sap.ticketing.session.response;

import de.zalrinia.sap.ticketing.common.response.BaseResponse2;

import nl.nl2312.xmlrpc.deserialization.MemberName;

public final class SessionResponse implements BaseResponse2 {

    @MemberName("errormessage")
    public String errorMessage;

    /**
     * Null unless the response fills it; read sessionId only after isOk and a null check.
     */
    @MemberName("login_shop")
    public ShopLoginDto shopLogin;

    @Override
    public String getMessage() {
        return errorMessage;
    }

    @Override
    public boolean isOk() {
        return BaseResponse2.DefaultImpls.isOk(this);
    }

}
