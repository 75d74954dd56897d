/*
 * Adapts Retrofit's callback to optional lambdas: transport failures and non-2xx responses become
 * an ApiError for onError, and a 2xx response with a body goes to onSuccess.
 */
package de.zalrinia.amfa.common.networking.manager.base

import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResponseCallback<T>(
  private var onSuccess: ((T) -> Unit)?,
  private var onError: ((ApiError) -> Unit)?,
  private var reportErrors: Boolean,
  private var onEmpty: (() -> Unit)?,
) : Callback<T> {

  override fun onFailure(call: Call<T>, throwable: Throwable) {
    onError?.invoke(ApiError(throwable))
  }

  override fun onResponse(call: Call<T>, response: Response<T>) {
    if (response.isSuccessful) {
      handleResponse(response)
    } else {
      notifyHttpError(response)
    }
  }

  private fun handleResponse(response: Response<T>) {
    response.body()?.let(::notifySuccess) ?: handleFailedResponse(response)
  }

  private fun handleFailedResponse(response: Response<T>) {
    // A 2xx response with a null body lands here. With reportErrors it is reported as an error
    // carrying the 2xx code; otherwise onEmpty runs, and nothing is called if onEmpty is null.
    if (reportErrors) notifyHttpError(response)
    else onEmpty?.invoke()
  }

  private fun notifySuccess(value: T) {
    onSuccess?.invoke(value)
  }

  private fun notifyHttpError(response: Response<T>) {
    onError?.invoke(ApiError(response.message(), statusCode = response.code(), errorBody = response.errorBody()))
  }

}
