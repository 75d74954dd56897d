/*
 * Declares the session calls, each POSTed to session.php with the remote method named by @XmlRpc.
 * The SessionResponse from initialize carries the shop session id. Login returns a LoginResponse,
 * and close yields only a BaseResponse with an error message.
 */
package de.zalrinia.sap.ticketing.session;

import de.zalrinia.sap.ticketing.common.response.BaseResponse;
import de.zalrinia.sap.ticketing.session.request.CloseSessionRequest;
import de.zalrinia.sap.ticketing.session.request.InitializeSessionRequest;
import de.zalrinia.sap.ticketing.session.request.LoginRequest;
import de.zalrinia.sap.ticketing.session.response.LoginResponse;
import de.zalrinia.sap.ticketing.session.response.SessionResponse;

import nl.nl2312.xmlrpc.XmlRpc;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SessionXmlRpcService {

    @XmlRpc("tickets_session_init_shop")
    @POST("session.php")
    Call<SessionResponse> initialize(@Body final InitializeSessionRequest request);

    @XmlRpc("tickets_session_login_customer")
    @POST("session.php")
    Call<LoginResponse> login(@Body final LoginRequest request);

    @XmlRpc("tickets_session_close")
    @POST("session.php")
    Call<BaseResponse> close(@Body final CloseSessionRequest request);

}
