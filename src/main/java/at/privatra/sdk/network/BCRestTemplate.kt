package at.privatra.sdk.network

/**
 * Sends BCRestRequests against one root URL through BCRestHttpRequestUtil. requestSecureSync
 * goes through the SDK's TLS setup (its CA certificates, and the client certificate when the
 * request names one) and sends params as a JSON body; requestSync sends plain requests with params
 * in the query string.
 */
internal class BCRestTemplate private constructor(val environment: Environment) {

    enum class Environment { PRODUCTION, SANDBOX, STAGING }

    object Builder {
        fun create(environment: Environment): BCRestTemplate = BCRestTemplate(environment)
    }

    private val requestUtil = BCRestHttpRequestUtil()

    private var rootUrl: String = ""

    fun setRootUrl(url: String) {
        rootUrl = url
    }

    @Throws(BCRestHttpRequestException::class)
    fun requestSecureSync(request: BCRestRequest): BCRestResponse =
        requestUtil.runRequest(request, rootUrl, true, true)

    @Throws(BCRestHttpRequestException::class)
    fun requestSync(request: BCRestRequest): BCRestResponse =
        requestUtil.runRequest(request, rootUrl)

    fun cancelRequest(request: BCRestRequest) = requestUtil.cancelRequest(request)
}
