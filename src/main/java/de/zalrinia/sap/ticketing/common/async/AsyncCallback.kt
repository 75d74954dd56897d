/*
 * Bridges a Retrofit callback to a Deferred. A transport failure, a response without a body, or an
 * XML-RPC response whose isOk is false rejects the promise with a Throwable, and an OK body
 * resolves it. Once the promise is done, later outcomes are dropped.
 */
package de.zalrinia.sap.ticketing.common.async

import android.util.Log
import androidx.annotation.Keep
import de.zalrinia.sap.ticketing.common.response.XmlRpcResponse
import de.zalrinia.sap.ticketing.common.response.RequestError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Keep
internal class AsyncCallback<T : XmlRpcResponse> : Callback<T> {
    val async: Deferred<T> = Deferred()

    override fun onFailure(call: Call<T>, throwable: Throwable) {
        onFailure(throwable)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        Log.i(AsyncCallback::class.java.simpleName, "Received response from XML RPC")
        // A missing body, as with a non-2xx HTTP status, becomes a RequestError that carries the
        // HTTP status message.
        response.body()?.let { onComplete(it) } ?: onFailure(response.message())
    }

    private fun onComplete(resource: T) {
        Log.e(AsyncCallback::class.java.simpleName, resource.toString())
        if (async.isDone) return
        // When the response has a null message, a fixed text is used, so the rejection still
        // carries a RequestError.
        if (resource.isOk()) onSuccess(resource) else onFailure(resource.message ?: "Unknown error from XML RPC")
    }

    private fun onSuccess(resource: T) {
        async.resolve(resource)
    }

    private fun onFailure(t: Throwable) {
        Log.e(AsyncCallback::class.java.simpleName, "Error during XMLRPC request", t)
        if (!async.isDone) async.reject(t)
    }

    private fun onFailure(message: String) {
        onFailure(RequestError(message))
    }
}
