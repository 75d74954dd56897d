/*
 * Holds the customer id read from the customertid member of a reply.
 */
package de.zalrinia.sap.ticketing.session.response;

import androidx.annotation.Keep;

import nl.nl2312.xmlrpc.deserialization.MemberName;

@Keep
public final class CustomerDto {

    @MemberName("customertid")
    public String customerId;

}
