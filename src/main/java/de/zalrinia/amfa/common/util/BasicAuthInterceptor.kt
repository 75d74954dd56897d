/*
 * Adds an HTTP Basic Authorization header to every request, built once from the given username and
 * password, replacing any Authorization header the request already had.
 */
package de.zalrinia.amfa.common.util

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class BasicAuthInterceptor(username: String, password: String) : okhttp3.Interceptor {

    private var credentials: String = Credentials.basic(username, password)

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().header("Authorization", credentials).build())
    }
}
