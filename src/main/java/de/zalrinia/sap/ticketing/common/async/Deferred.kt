/*
 * Implements Promise as a holder that stores one outcome: resolve or reject saves it, marks the
 * promise done and calls the current handler. A handler registered after completion runs at once
 * with the stored outcome. map, chain and recover register both handlers on this instance and
 * forward results to a new Deferred, so each such call replaces any handlers set earlier.
 */
package de.zalrinia.sap.ticketing.common.async

// Promise that completes once; keeps a single success and a single error handler.
class Deferred<T> : Promise<T> {

    private var successHandler: ((T) -> Unit)? = null
    private var errorHandler: ((Throwable) -> Unit)? = null

    var value: T? = null
        private set
    var error: Throwable? = null
        private set
    var isDone: Boolean = false
    var isSuccess: Boolean = false
        private set

    override fun <V> map(handler: (T) -> V): Promise<V> {
        // For example, if a Deferred is resolved with 5 and map { it * 2 } is then called,
        // onSuccess fires at once with 5 and the new promise resolves with 10.
        val promise = Deferred<V>()
        onError { promise.reject(it) }
        onSuccess {
            promise.resolve(handler(it))
        }
        return promise
    }

    override fun onError(handler: (Throwable) -> Unit): Promise<T> {
        errorHandler = handler
        if (isDone && !isSuccess) error?.let(handler)
        return this
    }

    override fun <V> chain(handler: (T) -> Promise<V>): Promise<V> {
        val promise = Deferred<V>()
        onError { promise.reject(it) }
        // The promise returned by handler is settled into the returned promise, so the caller sees
        // one flat result.
        onSuccess {
            handler(it)
                .onError { promise.reject(it) }
                .onSuccess { promise.resolve(it) }
        }
        return promise
    }

    override fun recover(handler: (Throwable) -> Promise<T>): Promise<T> {
        val promise = Deferred<T>()
        onSuccess { promise.resolve(it) }
        // A failure is replaced by the outcome of the promise that handler returns, while a
        // success passes straight through.
        onError {
            handler(it)
                .onError { promise.reject(it) }
                .onSuccess { promise.resolve(it) }
        }
        return promise
    }

    override fun onSuccess(handler: (T) -> Unit): Promise<T> {
        successHandler = handler
        if (isDone && isSuccess) value?.let(handler)
        return this
    }

    /**
     * A null value is ignored and the promise stays pending; reject treats a null Throwable the
     * same way.
     */
    fun resolve(t: T?) {
        t?.let {
            value = t
            complete(true)
            successHandler?.invoke(t)
        }
    }

    fun complete(success: Boolean) {
        isDone = true
        isSuccess = success
    }

    fun reject(t: Throwable?) {
        t?.let {
            error = t
            complete(false)
            errorHandler?.invoke(t)
        }
    }

}
