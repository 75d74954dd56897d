/*
 * Delays creating the Call until execute runs, then enqueues it asynchronously with a
 * ResponseCallback holding the same callbacks, so each execute builds and sends a fresh request.
 */
package de.zalrinia.amfa.common.networking.manager.base

import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import retrofit2.Call

class CallEnqueuer<T>(
  private val apiCall: () -> Call<T>,
  private val onSuccess: ((T) -> Unit)? = null,
  private val onError: ((ApiError) -> Unit)? = null,
  private val reportErrors: Boolean = true,
  private val onEmpty: (() -> Unit)? = null,
) {

  fun execute() {
    val call = apiCall()
    call.enqueue(ResponseCallback(onSuccess, onError, reportErrors, onEmpty))
  }

}
