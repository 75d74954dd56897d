/*
 * Declares chainable promise operations that Deferred implements. doOnSuccess and flatMap are
 * built on map and chain, and the companion returns promises already settled with a value or an
 * error.
 */
package de.zalrinia.sap.ticketing.common.async

interface Promise<T> {
    // Runs the handler on success and passes the value through unchanged.
    fun doOnSuccess(handler: (T) -> Unit): Promise<T> {
        return map { t ->
            handler(t)
            return@map t
        }
    }
    fun <V> map(handler: (T) -> V): Promise<V>
    fun onError(handler: (Throwable) -> Unit): Promise<T>
    fun <V> chain(handler: (T) -> Promise<V>): Promise<V>
    fun recover(handler: (Throwable) -> Promise<T>): Promise<T>
    fun onSuccess(handler: (T) -> Unit): Promise<T>
    fun <V> flatMap(function: (T) -> Promise<V>): Promise<V> = chain(function)

    companion object {
        // The Deferred is settled before it is returned, so handlers attached afterwards run
        // immediately.
        fun <T> success(t: T): Promise<T> = Deferred<T>().apply { resolve(t) }
        fun <T> failure(throwable: Throwable): Promise<T> = Deferred<T>().apply { reject(throwable) }
    }
}
