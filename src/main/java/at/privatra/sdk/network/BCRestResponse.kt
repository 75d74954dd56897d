/*
 * Holds the status, message, body and headers of one HTTP response; body and headers stay mutable
 * so sendRequest can fill them in.
 */
package at.privatra.sdk.network

internal class BCRestResponse(val responseCode: Int, val responseMessage: String?) {
    var responseBody: String? = null
    var responseHeader: Map<String, List<String>>? = null

    constructor(
            responseCode: Int,
            responseMessage: String?,
            responseBody: String?,
            responseHeader: Map<String, List<String>>?
    ) : this(responseCode, responseMessage) {
        this.responseBody = responseBody
        this.responseHeader = responseHeader
    }

    fun getResponseHeaderEntry(key: String): List<String>? {
        // Returns null when no headers were stored or the map lacks the key.
        return responseHeader?.takeIf { it.containsKey(key) }?.get(key)
    }
}
