/*
 * Holds the error message from an XML-RPC reply and hands the ok check to the shared default logic
 * of XmlRpcResponse.
 */
package de.zalrinia.sap.ticketing.common.response;

import androidx.annotation.Keep;

import nl.nl2312.xmlrpc.deserialization.MemberName;

@Keep
public class BaseResponse implements XmlRpcResponse {

    @MemberName("errormessage")
    public String errorMessage;

    @Override
    public String getMessage() {
        return errorMessage;
    }

    @Override
    public boolean isOk() {
        return XmlRpcResponse.DefaultImpls.isOk(this);
    }

}
