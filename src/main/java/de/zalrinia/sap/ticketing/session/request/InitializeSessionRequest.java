/*
 * Wraps the company and shop ids in a nested Parameters object that serves as the request body for
 * the shop session init call. The annotations on its fields give the serialized member names,
 * companyid and shopid.
 */
package de.zalrinia.sap.ticketing.session.request;

import androidx.annotation.Keep;

import nl.nl2312.xmlrpc.deserialization.MemberName;

public final class InitializeSessionRequest {

    @Keep
    public final Parameters parameters;

    public InitializeSessionRequest(final int companyId, final int shopId) {
        parameters = new Parameters(companyId, shopId);
    }

    @Keep
    public static final class Parameters {

        @MemberName("companyid")
        public final int companyId;

        @MemberName("shopid")
        public final int shopId;

        public Parameters(final int companyId, final int shopId) {
            this.companyId = companyId;
            this.shopId = shopId;
        }

    }

}
