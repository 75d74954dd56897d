package at.privatra.sdk.network

/**
 * HTTP method of a BCRestRequest; value is the name sent on the connection.
 */
internal enum class BCRestRequestMethod(val value: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE")
}
