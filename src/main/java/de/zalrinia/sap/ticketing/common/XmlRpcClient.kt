/*
 * Builds one Retrofit instance over the supplied OkHttpClient with an XML-RPC converter. It hands
 * out Retrofit proxies for the order and session service interfaces, and those proxies share that
 * instance's base URL, converter and HTTP client.
 */
package de.zalrinia.sap.ticketing.common

import de.zalrinia.sap.ticketing.order.OrderXmlRpcService
import de.zalrinia.sap.ticketing.session.SessionXmlRpcService
import nl.nl2312.xmlrpc.XmlRpcConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

class XmlRpcClient(
    baseUrl: String,
    okHttpClient: OkHttpClient
) {
    private val converterFactory: Converter.Factory = XmlRpcConverterFactory.create()
    /**
     * Retrofit's builder rejects a base URL whose path does not end in a slash, so the trailing
     * slash is needed, and relative endpoint paths resolve beneath interface/.
     */
    private val interfaceUrl = "$baseUrl/interface/"
    private val retrofit: Retrofit =
        Retrofit.Builder()
            .baseUrl(interfaceUrl)
            .addConverterFactory(converterFactory)
            .client(okHttpClient)
            .build()

    fun createOrderService(): OrderXmlRpcService =
        retrofit.create(OrderXmlRpcService::class.java)

    fun createSessionService(): SessionXmlRpcService =
        retrofit.create(SessionXmlRpcService::class.java)

    companion object
}
