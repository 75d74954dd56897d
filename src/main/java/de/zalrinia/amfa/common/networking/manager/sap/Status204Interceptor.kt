/*
 * Sits in the OkHttp chain and passes every response that is not a 204 back unchanged.
 */
package de.zalrinia.amfa.common.networking.manager.sap

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

// Turns "204 No Content" responses into 200 with an empty JSON body so they can be parsed.
class Status204Interceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        var
                response: Response = chain.proceed(request)
        if (response.code == 204) {
            val builder: Response.Builder? = response.newBuilder().code(200)
            // A missing body counts as length 0 and gets "{}" as text/plain, but an unknown length
            // (-1) keeps the original body.
            if ((response.body?.contentLength() ?: 0L) == 0L) builder?.body("{}".toResponseBody("text/plain".toMediaType()))
            response = builder!!.build()
        }
        return response
    }

    companion object
}
