package de.zalrinia.sap.ticketing.common.async

import de.zalrinia.sap.ticketing.common.response.XmlRpcResponse
import retrofit2.Call

// Enqueues the call and exposes its outcome as a promise.
fun <T : XmlRpcResponse> Call<T>.enqueueAsync(): Promise<T> {
    // Returns at once, and the promise settles when Retrofit calls the callback.
    val callback = AsyncCallback<T>()
    enqueue(callback)
    return callback.async
}
