/*
 * Registers a JCA provider named AndroidKeyStore that keeps key entries in a static in-memory map
 * and generates RSA and EC key pairs from a KeyGenParameterSpec. A generator takes the alias,
 * parameters and size from the spec and creates the pair through KeyPairGenerator.getInstance for
 * the plain algorithm. It then self-signs a certificate for the pair and stores the private key
 * and certificate under the alias in ENTRIES. Store serves those same entries to callers of
 * KeyStore.getInstance("AndroidKeyStore"), so a key generated through the generator can later be
 * read back through the key store. install has to run before either service is requested.
 */
package at.privatra.sdk.token;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Test stand-in of the device's "AndroidKeyStore" (Robolectric has none): an in-memory key store
 * whose key pair generators take the KeyGenParameterSpec the token SDK builds.
 */
public final class TestAndroidKeyStore extends Provider {
    /**
     * Shared by every Store instance and every generator for the life of the process, so entries
     * outlive a single test unless they are deleted. Each value is a pair of the key (or null) and
     * its certificate chain.
     */
    static final ConcurrentHashMap<String, Object[]> ENTRIES = new ConcurrentHashMap<>();

    public TestAndroidKeyStore() {
        // The name must be exactly "AndroidKeyStore" so that lookups naming that provider find
        // this one.
        super("AndroidKeyStore", 1.0, "test key store");
        // JCA creates these services reflectively from the class names, which is why the nested
        // classes and their no-argument constructors are public.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        put("KeyPairGenerator.EC", EcGenerator.class.getName());
    }

    public static void install() {
        // Adds the provider at most once, so install can be called at the start of every test in
        // the same process.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new TestAndroidKeyStore());
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            // An unknown alias gives null, and the password is ignored.
            Object[] e = ENTRIES.get(alias);
            return e == null ? null : (Key) e[0];
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Object[] e = ENTRIES.get(alias);
            return e == null ? null : (Certificate[]) e[1];
        }
        @Override public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null || chain.length == 0 ? null : chain[0];
        }
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        /**
         * Overwrites any earlier entry under the same alias; the password is not stored.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            ENTRIES.put(alias, new Object[]{key, chain});
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            // The key slot stays null, so engineIsKeyEntry reports false for this alias and
            // engineIsCertificateEntry reports true.
            ENTRIES.put(alias, new Object[]{null, new Certificate[]{cert}});
        }
        @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(ENTRIES.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return engineGetKey(alias, null) != null; }
        @Override public boolean engineIsCertificateEntry(String alias) { return ENTRIES.containsKey(alias) && !engineIsKeyEntry(alias); }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do no I/O, because the contents live only in ENTRIES; the load(null) a
         * caller makes before using a KeyStore therefore succeeds.
         */
        @Override public void engineStore(OutputStream stream, char[] password) {}
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }

    abstract static class Generator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private String alias;
        private AlgorithmParameterSpec parameters;
        private int size;

        Generator(String algorithm) { this.algorithm = algorithm; }

        /**
         * Only the size is kept, and the alias is left unset; the spec overload below is the one
         * that sets an alias.
         */
        @Override public void initialize(int keysize, SecureRandom random) { size = keysize; }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // The cast means any spec other than KeyGenParameterSpec fails here with a
            // ClassCastException.
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            parameters = spec.getAlgorithmParameterSpec();
            size = spec.getKeySize();
        }

        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
                // An explicit parameter spec, such as an EC curve, takes priority. Otherwise the
                // requested size is used, and a size of 0 or less falls back to 2048.
                if (parameters != null) generator.initialize(parameters); else generator.initialize(size > 0 ? size : 2048);
                KeyPair pair = generator.generateKeyPair();
                // The signature algorithm matches the key type: ECDSA for EC keys and RSA for
                // everything else.
                String signature = "EC".equals(algorithm) ? "SHA256withECDSA" : "SHA256withRSA";
                // The certificate is self-signed: subject and issuer are both CN=<alias>, the
                // serial number is 1, and the validity bounds are fixed constants.
                X500Name name = new X500Name("CN=" + alias);
                Certificate cert = new JcaX509CertificateConverter().getCertificate(
                        new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(0), new Date(4102444800000L), name, pair.getPublic())
                                .build(new JcaContentSignerBuilder(signature).build(pair.getPrivate())));
                // Replaces any earlier entry under the alias, so generating again with the same
                // alias swaps in the new private key.
                ENTRIES.put(alias, new Object[]{pair.getPrivate(), new Certificate[]{cert}});
                return pair;
            } catch (Exception e) {
                // generateKeyPair cannot declare checked exceptions, so any failure in generation
                // or certificate building is wrapped here.
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class RsaGenerator extends Generator { public RsaGenerator() { super("RSA"); } }

    public static final class EcGenerator extends Generator { public EcGenerator() { super("EC"); } }
}
