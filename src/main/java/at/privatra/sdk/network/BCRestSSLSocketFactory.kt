/*
 * Builds a new TLS SSLContext on each call from the optional client key manager and the custom
 * trust managers. If either comes back null, SSLContext.init uses the platform default for that
 * part. So with no CA certificates set, the system trust store alone decides. getTrustManager
 * returns the trust manager the factory would use.
 */
package at.privatra.sdk.network

import java.net.Socket
import java.security.KeyStore
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager

/**
 * TLS for the token back end: trusts the SDK's CA certificates (set by the token SDK from its raw
 * resources) besides the system's, and presents the client certificate named by the request's
 * BCRestRequestCertificateSpec when the Android key store holds it.
 */
internal class BCRestSSLSocketFactory {

    companion object {
        /**
         * CA certificates the back end's server certificate may chain to.
         */
        @JvmStatic
        @Volatile
        var caCertificates: List<X509Certificate> = emptyList()
    }

    fun getSSLSocketFactory(spec: BCRestRequestCertificateSpec?): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        context.init(keyManagers(spec), trustManagers(), null)
        return context.socketFactory
    }

    /**
     * The trust manager of getSSLSocketFactory, for clients that need it besides the factory.
     */
    fun getTrustManager(): X509TrustManager {
        // Without CA certificates, trustManagers returns null, and the system's default trust
        // managers are used, just as SSLContext.init does with null.
        val managers = trustManagers() ?: TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }.trustManagers
        return managers.filterIsInstance<X509TrustManager>().first()
    }

    private fun trustManagers(): Array<TrustManager>? {
        // The list is read once into a local so that a concurrent reassignment of the volatile
        // field can't change it between the empty check and the loop.
        val cas = caCertificates
        if (cas.isEmpty()) return null
        val trustStore = KeyStore.getInstance(KeyStore.getDefaultType())
        trustStore.load(null, null)
        // Separate alias prefixes keep the entries apart: two CAs become ca0 and ca1, the system's
        // issuers become system0 onward, and none overwrites another.
        cas.forEachIndexed { index, cert -> trustStore.setCertificateEntry("ca$index", cert) }
        val system = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()
        // A factory built from a custom key store trusts only that store. The system's accepted
        // issuers are copied in so that ordinary server certificates stay trusted as well.
        system.acceptedIssuers.forEachIndexed { index, cert -> trustStore.setCertificateEntry("system$index", cert) }
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(trustStore)
        return factory.trustManagers
    }

    private fun keyManagers(spec: BCRestRequestCertificateSpec?): Array<KeyManager>? {
        spec ?: return null
        return try {
            val androidKeyStore = KeyStore.getInstance("AndroidKeyStore")
            androidKeyStore.load(null)
            // The Android key store takes no password, hence null. A missing entry or a key that
            // isn't a PrivateKey gives null, so no client certificate is offered.
            val key = androidKeyStore.getKey(spec.clientCertificatePrivateKeyAlias, null) as? PrivateKey
                ?: return null
            // Uses the full chain if there is one, otherwise the single certificate under the
            // alias, and no key manager when neither exists.
            val chain: Array<Certificate> = androidKeyStore.getCertificateChain(spec.clientCertificateAlias)
                ?: androidKeyStore.getCertificate(spec.clientCertificateAlias)?.let { arrayOf(it) }
                ?: return null
            val x509Chain = chain.filterIsInstance<X509Certificate>().toTypedArray()
            arrayOf<KeyManager>(object : X509KeyManager {
                // The manager serves exactly one identity, so every alias lookup answers "client"
                // and keyType and issuers are ignored.
                override fun getClientAliases(keyType: String?, issuers: Array<Principal>?): Array<String> = arrayOf("client")
                override fun chooseClientAlias(keyType: Array<String>?, issuers: Array<Principal>?, socket: Socket?): String = "client"
                override fun getServerAliases(keyType: String?, issuers: Array<Principal>?): Array<String>? = null
                override fun chooseServerAlias(keyType: String?, issuers: Array<Principal>?, socket: Socket?): String? = null
                override fun getCertificateChain(alias: String?): Array<X509Certificate> = x509Chain
                override fun getPrivateKey(alias: String?): PrivateKey = key
            })
        } catch (e: Exception) {
            // Any failure, for example while loading the key store, is logged and yields no client
            // certificate instead of failing the request.
            BCLog.e("BCRestSSLSocketFactory", "No client certificate available.", e)
            null
        }
    }
}
