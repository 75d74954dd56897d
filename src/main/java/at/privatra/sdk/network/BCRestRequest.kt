/*
 * Immutable description of one REST call, sent by BCRestHttpRequestUtil; certificateSpec defaults
 * to null.
 */
package at.privatra.sdk.network

internal class BCRestRequest @JvmOverloads constructor(
    val url: String?,
    val method: BCRestRequestMethod,
    val headers: LinkedHashMap<String, String>?,
    val params: LinkedHashMap<String, Any?>?,
    val certificateSpec: BCRestRequestCertificateSpec? = null
)
