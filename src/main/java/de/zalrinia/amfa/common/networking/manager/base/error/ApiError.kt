package de.zalrinia.amfa.common.networking.manager.base.error

import java.io.IOException
import okhttp3.ResponseBody

/**
 * An API error with helper functions, such as the [isIoFailure] property, which simplifies the
 * handling of I/O exceptions.
 */
open class ApiError(
  message: String?,
  cause: Throwable? = null,
  val statusCode: Int? = null,
  val errorBody: ResponseBody? = null,
) : Throwable(message, cause) {

  /**
   * Fixed at construction and true only for a direct IOException cause. HTTP errors have no cause,
   * so it is false for them.
   */
  private var isNetworkFailure = (cause != null && cause is IOException)

  constructor(cause: Throwable) : this(cause.message, cause)

  val isIoFailure get() = isNetworkFailure

}
