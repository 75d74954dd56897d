package de.zalrinia.amfa.common.networking.manager.base

import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.networking.manager.base.event.PrimaryNetworkEvent
import de.zalrinia.amfa.common.networking.manager.base.event.SecondaryNetworkEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import retrofit2.Call

abstract class ApiRequestManager {

  /**
   * Decided by the message text, so a change in the exception wording stops the network event from
   * being posted.
   */
  private fun isNetworkError(error: ApiError): Boolean {
    return error.message?.contains("Network is not available") == true
      || error.message?.contains("Unable to resolve host") == true
  }

  /**
   * Only 500 and 503 count; other status codes post no event.
   */
  private fun isServerError(error: ApiError): Boolean {
    return error.statusCode == 500 || error.statusCode == 503
  }

  /**
   * Enqueues a call to an API endpoint. The caller creates a lambda that creates the call for them
   * (so that we aren't constrained to calling a single method on a single interface), and the result
   * is delivered to the given callbacks. Network and server errors additionally post an event.
   *
   * @param apiCall Creates the API call that should be enqueued.
   * @param onEmpty When given, a successful response without a body calls it instead of reporting an error.
   */
  protected fun <T> enqueueRequest(
    apiCall: () -> Call<T>,
    onSuccess: ((T) -> Unit)? = null,
    onError: ((ApiError) -> Unit)? = null,
    onEmpty: (() -> Unit)? = null,
  ) {
    // The event is posted before the caller's onError runs. Without onEmpty, a successful response
    // with no body is reported as an error; with onEmpty, it goes there.
    CallEnqueuer(
      apiCall = apiCall,
      onSuccess = onSuccess,
      onError = { error ->
        if (isNetworkError(error)) {
          EventBusHelper.post(PrimaryNetworkEvent())
        } else if (isServerError(error)) {
          EventBusHelper.post(SecondaryNetworkEvent())
        }
        onError?.invoke(error)
      },
      reportErrors = onEmpty == null,
      onEmpty = onEmpty,
    ).execute()
  }

}
