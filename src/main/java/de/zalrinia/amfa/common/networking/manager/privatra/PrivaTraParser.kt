package de.zalrinia.amfa.common.networking.manager.privatra

class PrivaTraParser {
  //language=RegExp
  private val deepLinkPattern = Regex("\"(samplepay://.*?)\"")
  //language=RegExp
  private val consumerScanPattern = Regex(".*consumer_scan_code=([^&]+).*")
  private val paymentRequestPrefix = "samplepay://payment-request?code="

  private fun extractConsumerScanCode(input: String): String? {
    return consumerScanPattern.find(input)?.groupValues?.takeIf { it.size >= 2 }?.get(1)
  }

  private fun stripCallbackParams(deepLink: String): String {
    return deepLink
      .removeQueryParamFrom("x-cancel=.*?")
      .removeQueryParamFrom("x-error=.*?")
      .removeQueryParamFrom("x-success=.*?")
  }

  private fun String.removeQueryParamFrom(param: String): String {
    // Matches the parameter in its HTML-escaped form and only when another "&amp;" or the end
    // follows. "a=1&amp;x-cancel=y&amp;b=2" becomes "a=1&amp;b=2". A parameter right after "?" has
    // no leading "&amp;" and is kept.
    val matchResult = Regex("(&amp;$param)(?:&amp;|$)").find(this)
    matchResult?.let {
      return this.replace(it.groupValues[1], "")
    }
    return this
  }

  /**
   * A URL containing "consumer_scan_code=ABC&x=1" gives the prefix followed by "ABC". The value
   * ends at the next "&".
   */
  fun toPaymentRequestUrl(sdkSelectorUrl: String): String? {
    return extractConsumerScanCode(sdkSelectorUrl)?.let { paymentRequestPrefix + it }
  }

  /**
   * Extract a PrivaTra payment deep link from an HTML document
   */
  fun extractDeepLink(html: String): String? {
    return deepLinkPattern.find(html)?.let { stripCallbackParams(it.groupValues[1]) }
  }

  companion object
}
