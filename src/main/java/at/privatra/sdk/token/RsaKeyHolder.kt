package at.privatra.sdk.token

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import at.privatra.sdk.network.BCRestSSLSocketFactory
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.ECGenParameterSpec

/**
 * A key pair in the Android key store under one alias, created on first use: RSA 2048 for the
 * storage key (encrypt/decrypt, OAEP and PKCS#1) and for the TLS key, EC P-256 for an alias ending
 * in "_EC". The signed client certificate of the TLS key is kept under CLIENT_CERTIFICATE_ALIAS.
 */
internal class RsaKeyHolder(
    private val context: Context,
    private val alias: String,
    private val signing: Boolean
) {
    val isEcKey: Boolean = alias.endsWith("_EC")

    init {
        if (!doesKeyExists(alias)) generate()
    }

    private fun generate() {
        val generator: KeyPairGenerator
        val builder: KeyGenParameterSpec.Builder
        if (isEcKey) {
            generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEY_STORE)
            builder = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY)
                .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
        } else {
            generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE)
            val purposes = if (signing) {
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
            } else {
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            }
            builder = KeyGenParameterSpec.Builder(alias, purposes)
                .setKeySize(2048)
                .setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP, KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PSS, KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
        }
        generator.initialize(builder.build())
        generator.generateKeyPair()
    }

    /** Whether the key pair is there to use. */
    val isReady: Boolean
        get() = doesKeyExists(alias)

    @Throws(CsrException::class)
    fun getPrivateKey(): PrivateKey = try {
        keyStore().getKey(alias, null) as PrivateKey
    } catch (e: Exception) {
        throw CsrException("Token SDK: no private key for $alias.", e)
    }

    @Throws(CsrException::class)
    fun getPublicKey(): PublicKey = try {
        keyStore().getCertificate(alias).publicKey
    } catch (e: Exception) {
        throw CsrException("Token SDK: no public key for $alias.", e)
    }

    /** Whether a signed client certificate is stored for the TLS key. */
    fun hasClientCertificate(): Boolean = try {
        keyStore().containsAlias(CLIENT_CERTIFICATE_ALIAS)
    } catch (e: Exception) {
        false
    }

    companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val CLIENT_CERTIFICATE_ALIAS = "at.privatra.sdk.token.BC_TOKEN_X-SIGNED"

        private fun keyStore(): KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }

        @JvmStatic
        fun doesKeyExists(alias: String): Boolean = try {
            keyStore().containsAlias(alias)
        } catch (e: Exception) {
            false
        }

        /**
         * The back end's root and intermediate CA certificates (PEM or DER) become the trust
         * anchors of the token REST client.
         */
        @JvmStatic
        fun loadCertificates(root: InputStream, intermediate: InputStream) {
            val factory = CertificateFactory.getInstance("X.509")
            val certificates = listOf(root, intermediate).map { stream ->
                stream.use { factory.generateCertificate(it) as X509Certificate }
            }
            BCRestSSLSocketFactory.caCertificates = certificates
        }

        @JvmStatic
        fun setCaCertificates(root: InputStream, intermediate: InputStream) = loadCertificates(root, intermediate)

        /**
         * Stores the client certificate (PEM) the back end signed for the TLS key.
         */
        @JvmStatic
        fun storeCertificate(pem: String) {
            val certificate = CertificateFactory.getInstance("X.509")
                .generateCertificate(ByteArrayInputStream(pem.toByteArray())) as X509Certificate
            keyStore().setCertificateEntry(CLIENT_CERTIFICATE_ALIAS, certificate)
        }
    }
}
