/*
 * Wraps the session XML-RPC service in three calls, each building a request object, enqueueing the
 * service call asynchronously and mapping the response through a mapper object into a Promise.
 * Initializing yields the session id that login and closeSession take as input, so a session has
 * to be initialized before either of them.
 */
package de.zalrinia.sap.ticketing.session

import de.zalrinia.sap.ticketing.common.StringValue
import de.zalrinia.sap.ticketing.common.async.Promise
import de.zalrinia.sap.ticketing.common.async.enqueueAsync
import de.zalrinia.sap.ticketing.session.request.CloseSessionRequest
import de.zalrinia.sap.ticketing.session.request.InitializeSessionRequest
import de.zalrinia.sap.ticketing.session.request.LoginRequest

class SessionClient(private val sessionXmlRpcService: SessionXmlRpcService) {

    fun closeSession(sessionId: StringValue): Promise<Boolean> {

        return sessionXmlRpcService.close(CloseSessionRequest(sessionId)).enqueueAsync().map(IsOkMapper)
    }

    /**
     * SessionIdMapper throws ResponseException when the response carries no session id instead of
     * returning an empty value.
     */
    fun initializeSession(companyId: Int, shopId: Int): Promise<StringValue> {

        val request = InitializeSessionRequest(companyId, shopId)

        return sessionXmlRpcService
            .initialize(request)
            .enqueueAsync()
            .map(SessionIdMapper)
    }

    fun login(sessionId: StringValue, email: String, password: String): Promise<StringValue> {

        val request = LoginRequest(sessionId, email, password)

        // CustomerIdMapper reads LoginResponse.customerId, whose !! throws when the reply has no
        // customer or no customer id.
        return sessionXmlRpcService.login(request).enqueueAsync().map(CustomerIdMapper)
    }
}
