/*
 * Sets up two OkHttp clients, one for API calls and one for images. Both add basic auth, a
 * 204-status interceptor and basic logging, in that order, and share one cookie store. Only the
 * image client gets a disk cache.
 */
package de.zalrinia.amfa.common.networking

import de.zalrinia.amfa.common.networking.manager.sap.Status204Interceptor
import de.zalrinia.amfa.common.util.BasicAuthInterceptor
import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import okhttp3.Cache
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object HttpClients {

    /**
     * Both stay unset until initClients runs. Reading either one earlier throws
     * UninitializedPropertyAccessException, and calling initClients again replaces both clients.
     */
    lateinit var apiHttpClient: OkHttpClient
    lateinit var imageHttpClient: OkHttpClient

    fun initClients(imageCacheDirectory: File, cacheSize: Long) {
        // One CookieManager that accepts every cookie becomes the JVM default and backs both
        // cookie jars, so cookies from API responses are also sent with image requests.
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        CookieHandler.setDefault(cookieManager)


        val apiHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
                .addInterceptor(BasicAuthInterceptor("<username>", "<password>"))
                .addInterceptor(Status204Interceptor())

        val apiInterceptor = HttpLoggingInterceptor()
        apiInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        apiHttpClientBuilder.addInterceptor(apiInterceptor)
                .cookieJar(JavaNetCookieJar(cookieManager))

        apiHttpClient = apiHttpClientBuilder.build()


        val imageHttpClientBuilder = OkHttpClient.Builder()
                .addInterceptor(BasicAuthInterceptor("<username>", "<password>"))
                .addInterceptor(Status204Interceptor())

        // With cacheSize 50 the image cache may grow to 50 × 1048576 = 52,428,800 bytes.
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        // cacheSize is given in megabytes
        imageHttpClientBuilder.addInterceptor(interceptor)
                .cookieJar(JavaNetCookieJar(cookieManager))
                .cache(Cache(imageCacheDirectory, cacheSize * 1048576L))

        imageHttpClient = imageHttpClientBuilder.build()
    }
}
