/*
 * Builds a PEM-encoded PKCS#10 certificate signing request for the key pair held by an
 * RsaKeyHolder. createCsr first makes a subject CN from random characters followed by a random
 * UUID, sized so the whole "CN=..." string is 64 characters. It then tries to take the subject
 * from a certificate in the Android keystore instead. The request is signed with SHA256withECDSA
 * or SHA256withRSA depending on the key type, and the PEM text is logged and returned.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCLog;
import org.spongycastle.openssl.jcajce.JcaPEMWriter;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.spongycastle.util.io.pem.PemObject;

import java.io.IOException;
import java.io.StringWriter;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Random;
import java.util.UUID;

import javax.security.auth.x500.X500Principal;

final class CertificateRequestUtil {

    /**
     * CSR CN cannot be longer than 64 chars and needs to be unique.
     * So we reserve space for a uuid for uniqueness
     */
    private static final int MAX_CN_LENGTH = 64;
    private static final char[] RANDOM_CHARS = ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijk"
            + "lmnopqrstuvwxyz0123456879@$%^&*()!{}[]").toCharArray();


    public static String createCsr(final RsaKeyHolder rsaKeyHolder)
            throws CsrException, OperatorCreationException, IOException {
        // A UUID string is 36 characters, so length is 64 - (36 + 3) = 25 and the finished "CN="
        // string is exactly 3 + 25 + 36 = 64 characters.
        String uuid = UUID.randomUUID().toString();
        /* -3 for "CN=" */
        int length = MAX_CN_LENGTH - (uuid.length() + 3);
        SecureRandom reseedingRandomProvider = new SecureRandom();
        Random r = new Random();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            /*
             * Reseed the plain random from the secure random every ten characters
             */
            if (i % 10 == 0) {
                // With length 25 this reseeds at i = 0, 10 and 20, so the plain Random never
                // produces more than ten characters from one seed.
                r.setSeed(reseedingRandomProvider.nextLong());
            }

            chars[i] = RANDOM_CHARS[r.nextInt(RANDOM_CHARS.length)];
        }
        String cn = "CN=" + new String(chars) + uuid;
        /*
         * Reuse the subject DN of the already signed certificate if there is one,
         * otherwise keep the generated CN.
         */
        X500Principal x500Principal = new X500Principal(cn);
        try {
            rsaKeyHolder.getClass();
            try {
                // AndroidKeyStore must be loaded with a null parameter before any lookup. A
                // missing alias gives a null certificate, and the call on it, like a failed cast,
                // ends in the CsrException, which the outer catch absorbs so the generated
                // principal is kept.
                KeyStore load = KeyStore.getInstance("AndroidKeyStore");
                load.load(null);
                X509Certificate x509Certificate
                        = (X509Certificate) load.getCertificate("at.privatra.sdk.token.BC_TOKEN_X-SIGNED");
                x500Principal = (X500Principal) x509Certificate.getSubjectDN();
            } catch (Exception e) {
                throw new CsrException("Token SDK: Failed to get subject DN.", e);
            }
        } catch (Exception e) {
        }

        /* Add public key to CSR */
        PublicKey publicKeySpec = rsaKeyHolder.getPublicKey();
        PKCS10CertificationRequestBuilder csrBuilder
                = new JcaPKCS10CertificationRequestBuilder(x500Principal, publicKeySpec);
        /* Create csr from private key.*/
        String algorithm;
        // The signature algorithm has to match the key type reported by isEcKey, otherwise
        // building the content signer for the private key fails.
        if (rsaKeyHolder.isEcKey()) {
            algorithm = "SHA256withECDSA";
        } else {
            algorithm =  "SHA256withRSA";
        }
        JcaContentSignerBuilder csBuilder = new JcaContentSignerBuilder(algorithm);
        PKCS10CertificationRequest csr = csrBuilder.build(csBuilder.build(rsaKeyHolder.getPrivateKey()));
        /* Convert binary CSR to PEM representation */
        PemObject pemObject = new PemObject("CERTIFICATE REQUEST", csr.getEncoded());
        StringWriter stringWriter = new StringWriter();
        JcaPEMWriter pemWriter = new JcaPEMWriter(stringWriter);
        pemWriter.writeObject(pemObject);
        // The PEM writer buffers its output, so it is closed before toString is called to get the
        // complete text.
        pemWriter.close();
        stringWriter.close();
        String CSR = stringWriter.toString();
        BCLog.d("BCTokenHttpsCertificateUtil", "CSR base64: " + CSR);
        return CSR;
    }

}
