/*
 * Pairs the two aliases that name a client certificate and its private key.
 */
package at.privatra.sdk.network

internal class BCRestRequestCertificateSpec(
    // client certificate configurations
    val clientCertificateAlias: String,
    val clientCertificatePrivateKeyAlias: String
)
