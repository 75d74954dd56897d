/*
 * Turns a PrivaTra link into a payment deep link, returned as a Result whose failures are
 * PrivaTraException. A scan-code URL is rewritten locally by PrivaTraParser, while a chooser URL
 * is downloaded through enqueueRequest and the deep link is cut out of the returned HTML. The
 * callback-based request is bridged into a suspend function, so the caller stays suspended until
 * one of the request callbacks resumes it.
 */
package de.zalrinia.amfa.common.networking.manager.privatra

import android.net.Uri
import de.zalrinia.amfa.common.networking.manager.base.ApiRequestManager
import de.zalrinia.amfa.common.networking.manager.base.ApiServiceFactory
import de.zalrinia.amfa.feature.privatra.PrivatraSdkManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrivaTraManager constructor(
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ApiRequestManager() {

  /**
   * Built once per manager and bound to PrivatraSdkManager.baseUrl, which
   * getDeepLinkResultFromDownloadedHtml also strips from the URI.
   */
  private val api = ApiServiceFactory(PrivatraSdkManager.baseUrl).createService(PrivaTraApi::class)

  /**
   * Extract a PrivaTra deep link from an SDK selector link or app chooser link.
   */
  suspend fun getDeepLinkForPayment(uri: Uri): Result<String> {
    val matcher = PrivatraUrlMatcher()
    // The scan-code pattern is tested first, so a URL that matches both patterns is handled
    // locally without a network request.
    return if (matcher.matchesScanCode(uri.toString())) {
      parseSdkSelectorUrl(uri)
    } else if (matcher.matchesChooseSdk(uri.toString())) {
      // we need to actually load the HTML document
      getDeepLinkResultFromDownloadedHtml(uri)
    } else {
      Result.failure(PrivaTraException("The given URL is neither an app chooser URL nor a SDK selector URL: $uri"))
    }
  }

  /**
   * Parses a SDK selector URL into a PrivaTra deep link
   */
  private fun parseSdkSelectorUrl(uri: Uri): Result<String> {
    val parser = PrivaTraParser()
    val deepLink = parser.toPaymentRequestUrl(uri.toString())
    return if (deepLink != null) {
      Result.success(deepLink)
    } else {
      Result.failure(PrivaTraException("Couldn't parse consumer_scan_code from SDK selector URL: $uri"))
    }
  }

  private fun parseDeepLinkFromHtml(descriptionHtml: String): Result<String> {
    // HTML without a quoted samplepay deep link gives the same failure message as a failed
    // download.
    val deepLink = PrivaTraParser().extractDeepLink(descriptionHtml)
      ?: return Result.failure(PrivaTraException("Couldn't parse deep link from html."))
    return Result.success(deepLink)
  }

  private suspend fun getDeepLinkResultFromDownloadedHtml(uri: Uri): Result<String> {
    return withContext(dispatcher) {
      // No onEmpty is passed, so an empty 2xx body also reaches onError; since one callback runs
      // per response, the continuation is resumed exactly once on every path.
      suspendCoroutine { continuation ->
        enqueueRequest(
          apiCall = {
            val pathWithoutTeam = uri.toString().replace(PrivatraSdkManager.baseUrl, "")
            api.loadHtml(pathWithoutTeam)
          },
          onSuccess = { htmlString ->
            continuation.resume(parseDeepLinkFromHtml(htmlString))
          },
          onError = {
            continuation.resume(
              Result.failure(PrivaTraException("Couldn't parse deep link from html."))
            )
          },
        )
      }
    }
  }

}
