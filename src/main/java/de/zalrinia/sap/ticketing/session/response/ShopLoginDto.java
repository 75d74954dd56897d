/*
 * Holds the session id read from the sessionid member of a reply.
 */
package de.zalrinia.sap.ticketing.session.response;

import androidx.annotation.Keep;

import nl.nl2312.xmlrpc.deserialization.MemberName;

@Keep
public final class ShopLoginDto {

    @MemberName("sessionid")
    public String sessionId;

}
