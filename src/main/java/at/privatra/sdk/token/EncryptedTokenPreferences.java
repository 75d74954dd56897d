/*
 * Keeps token values encrypted in a BCTokenStorage using one random 16-byte key material, stored
 * wrapped by the RsaKeyHolder's public key, from which CipherHelper derives two AES keys: one with
 * the caller's secret for protected values and one with a null secret for values read without it.
 * Protected access is gated by an unlock token, a fixed marker string stored under the secret,
 * which verifyUnlock decrypts and compares; the instance then stays unlocked until lock() or
 * reset(). Both derived keys are cached once unwrapped, and reencryptAll makes new key material
 * and rewrites every stored value when the secret or the security mode changes. Getters log and
 * return null or a default on any exception, while setters wrap failures in TokenCryptoException.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCLog;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

final class EncryptedTokenPreferences {
    
    // Legacy IV, loaded lazily from storage
    private byte[] iv = null;
    /**
     * Its public key wraps new key material, and it is passed to CipherHelper.deriveAesKey
     * whenever a key is derived.
     */
    private RsaKeyHolder rsaKeyHolder;
    /**
     * Set by a successful verifyUnlock; while true, verifyUnlock returns at once without looking
     * at the secret passed, until lock() or reset() clears it.
     */
    private boolean unlocked;
    private BCTokenStorage storage;
    /**
     * It is derived from the first secret passed in and then cached. Later secrets are not
     * re-derived until lock() or a failed verifyUnlock clears it or reencryptAll replaces it.
     */
    private SecretKeySpec primaryKey;
    /**
     * Key derived with a null secret, used by readDecrypted and encryptAndStore for values needing
     * no secret; a failed verifyUnlock leaves it, only lock() and reencryptAll change it.
     */
    private SecretKeySpec secondaryKey;
    /**
     * Passed to every LinuxPRNGSecureRandom created here, for key material and the IV alike.
     */
    private BCRandomMode randomMode;
    /**
     * Picks the RSA padding (1 is PKCS#1, 2 and 3 are OAEP) and goes to every CipherHelper call;
     * after construction only reencryptAll changes it.
     */
    private int securityMode;
    
    /**
     * Key setup runs here, so an unknown securityMode or a failing RSA step surfaces at
     * construction as TokenCryptoException carrying the original exception as cause.
     */
    protected EncryptedTokenPreferences(BCTokenStorage storage, RsaKeyHolder rsaKeyHolder, int securityMode, BCRandomMode method) throws TokenCryptoException {
        this.rsaKeyHolder = rsaKeyHolder;
        this.storage = storage;
        this.securityMode = securityMode;
        this.randomMode = method;
        try {
            this.initKeys();
        } catch (Exception e) {
            throw new TokenCryptoException("Failed to initialize Crypto.", e);
        }
    }
    
    /**
     * Creates key material only when no wrapped key is stored, so an existing store keeps its key
     * and IV. Otherwise 16 random bytes are RSA-encrypted with the public key, stored
     * Base64-encoded, and a fresh IV follows.
     */
    private void initKeys() throws CsrException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IOException, TokenCryptoException {
        if (storage.getString("KEY_ENCRYPTED_KEY", (String) null) == null) {
            int generatedMode = securityMode;
            
            BCTokenSecurePRNG.initialize();
            BCTokenSecurePRNG.LinuxPRNGSecureRandom secureRandom = new BCTokenSecurePRNG.LinuxPRNGSecureRandom(randomMode);
            byte[] bytes = new byte[16];
            secureRandom.engineNextBytes(bytes);
            
            RsaKeyHolder rsaKey = this.rsaKeyHolder;
            // RSA padding depends on the security mode
            Cipher cipher = switch (generatedMode) {
                case 1 -> Cipher.getInstance("RSA/ECB/PKCS1Padding");
                case 2 -> Cipher.getInstance("RSA/ECB/OAEPPadding");
                case 3 -> Cipher.getInstance("RSA/ECB/OAEPPadding");
                // Any mode other than 1, 2 or 3 ends here; the constructor and reset() rethrow it
                // as TokenCryptoException.
                default -> throw new NoWhenBranchMatchedException();
            };
            cipher.init(Cipher.ENCRYPT_MODE, rsaKey.getPublicKey());
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            cipherOutputStream.write(bytes);
            // Closing runs the cipher's final step; only after close does outputStream hold the
            // RSA output.
            cipherOutputStream.close();
            String encodedWrappedKey = Base64.encodeToString(outputStream.toByteArray(), 0);
            storage.putString("KEY_ENCRYPTED_KEY", encodedWrappedKey);
            
            this.generateIv();
        }
    }
    
    /**
     * Draws 16 random bytes, caches them in iv and stores them under KEY_CRYPTO_IV, replacing any
     * earlier IV; any failure is rethrown as TokenCryptoException without the cause attached.
     */
    @Deprecated
    private void generateIv() throws TokenCryptoException {
        try {
            BCTokenSecurePRNG.initialize();
            BCTokenSecurePRNG.LinuxPRNGSecureRandom secureRandom = new BCTokenSecurePRNG.LinuxPRNGSecureRandom(randomMode);
            byte[] iv = new byte[16];
            secureRandom.engineNextBytes(iv);
            this.iv = iv;
            storage.putString("KEY_CRYPTO_IV", Base64.encodeToString(iv, 0));
        } catch (Exception e) {
            throw new TokenCryptoException("Crypto not initialized!");
        }
    }
    
    /**
     * Decodes the stored wrapped key and hands it with the secret and the current securityMode to
     * CipherHelper.deriveAesKey; a null secret yields the key for secret-free values. Throws when
     * no wrapped key is stored.
     */
    private SecretKeySpec unwrapKey(byte[] secret) throws CsrException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IOException, TokenCryptoException {
        String encodedWrappedKey = storage.getString("KEY_ENCRYPTED_KEY", (String) null);
        if (encodedWrappedKey == null) {
            throw new TokenCryptoException("Crypto not initialized!");
        }
        byte[] wrappedKey = Base64.decode(encodedWrappedKey, 0);
        return CipherHelper.deriveAesKey(rsaKeyHolder, wrappedKey, secret, securityMode);
    }
    
    /**
     * Returns the cached IV, otherwise loads and caches it from KEY_CRYPTO_IV; when neither exists
     * it returns null, and that null is passed on to CipherHelper.
     */
    @Deprecated
    private byte[] getIv() {
        byte[] storedIv = this.iv;
        if (storedIv == null) {
            String encoded = storage.getString("KEY_CRYPTO_IV", (String) null);
            if (encoded == null) {
                return null;
            }
            byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
            this.iv = decoded;
            return decoded;
        }
        return storedIv;
    }
    
    /**
     * Reads a value stored without the secret: no unlock check is made, and the null-secret key is
     * unwrapped once and cached in secondaryKey.
     */
    private byte[] readDecrypted(String key) throws TokenCryptoException, CsrException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IOException, BadPaddingException, NoSuchProviderException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        String decrypted = storage.getString(key, (String) null);
        if (secondaryKey == null) {
            secondaryKey = unwrapKey(null);
        }
        return CipherHelper.decryptAes(secondaryKey, key, decrypted, securityMode, getIv());
    }
    
    /**
     * The unlock check is skipped for KEY_UNLOCK_TOKEN because verifyUnlock reads that entry
     * through this method and would otherwise call itself without end. The first secret seen while
     * primaryKey is empty decides the cached key.
     */
    private byte[] decryptValue(String key, byte[] secret) throws CsrException, TokenCryptoException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IOException, BadPaddingException, NoSuchProviderException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        if (!key.equals("KEY_UNLOCK_TOKEN")) {
            verifyUnlock(secret);
        }
        String encoded = storage.getString(key, (String) null);
        if (primaryKey == null) {
            primaryKey = unwrapKey(secret);
        }
        return CipherHelper.decryptAes(primaryKey, key, encoded, securityMode, getIv());
    }
    
    private void encryptAndStore(String key, byte[] value) throws NoSuchPaddingException, TokenCryptoException, NoSuchAlgorithmException, CsrException, InvalidKeyException, IOException, BadPaddingException, NoSuchProviderException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        if (secondaryKey == null) {
            secondaryKey = unwrapKey(null);
        }
        String encrypted = CipherHelper.encryptToString(secondaryKey, key, value, securityMode, getIv());
        storage.putString(key, encrypted);
    }
    
    /**
     * The same KEY_UNLOCK_TOKEN exemption lets setUnlockToken write the token before any secret
     * can be verified.
     */
    private void storeEncrypted(String key, byte[] secret, byte[] value) throws NoSuchPaddingException, TokenCryptoException, NoSuchAlgorithmException, CsrException, InvalidKeyException, IOException, BadPaddingException, NoSuchProviderException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        if (!key.equals("KEY_UNLOCK_TOKEN")) {
            verifyUnlock(secret);
        }
        if (primaryKey == null) {
            primaryKey = unwrapKey(secret);
        }
        String encrypted = CipherHelper.encryptToString(primaryKey, key, value, securityMode, getIv());
        storage.putString(key, encrypted);
    }
    
    /**
     * permanentKeys must name exactly the entries written without a secret: each listed key is
     * read through secondaryKey, every other one through decryptValue with currentSecret, which
     * also runs the unlock check, so a wrong split makes decryption fail.
     */
    private void reencryptAll(byte[] currentSecret, byte[] newSecret, int targetSecurityMode, List<String> permanentKeys)
            throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, InvalidKeyException, CsrException,
            InvalidAlgorithmParameterException, TokenCryptoException, IllegalBlockSizeException, BadPaddingException,
            NoSuchProviderException {
        BCTokenSecurePRNG.initialize();
        BCTokenSecurePRNG.LinuxPRNGSecureRandom secureRandom = new BCTokenSecurePRNG.LinuxPRNGSecureRandom(randomMode);
        byte[] newAesKey = new byte[16];
        secureRandom.engineNextBytes(newAesKey);
        
        RsaKeyHolder rsaKey = this.rsaKeyHolder;
        Cipher rsaCipher = Cipher.getInstance(switch (targetSecurityMode) {
            case 1 -> "RSA/ECB/PKCS1Padding";
            case 2 -> "RSA/ECB/OAEPPadding";
            case 3 -> "RSA/ECB/OAEPPadding";
            default -> throw new NoWhenBranchMatchedException();
        });
        rsaCipher.init(Cipher.ENCRYPT_MODE, rsaKey.getPublicKey());
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, rsaCipher);
        cipherOutputStream.write(newAesKey);
        cipherOutputStream.close();
        String encodedKey = Base64.encodeToString(outputStream.toByteArray(), 0);
        // Decoding the string just encoded gives back the raw RSA output, the same bytes unwrapKey
        // would read from storage.
        byte[] keyMaterial = Base64.decode(encodedKey, 0);
        SecretKeySpec targetUnprotectedKey = CipherHelper.deriveAesKey(this.rsaKeyHolder, keyMaterial, null, targetSecurityMode);
        // Both keys come from the new material in the target mode, one without a secret for
        // permanent entries and one with newSecret for the rest.
        SecretKeySpec targetProtectedKey = CipherHelper.deriveAesKey(this.rsaKeyHolder, keyMaterial, newSecret, targetSecurityMode);
        
        ArrayList<Pair<String, String>> reencryptedValues = new ArrayList<>();
        for (String key : storage.getKeys()) {
            // The wrapped key and IV are not values; the wrapped key is replaced below and the IV
            // is kept as is.
            if (key.equals("KEY_ENCRYPTED_KEY") || key.equals("KEY_CRYPTO_IV")) {
                continue;
            }
            // Reads in the loop still use the old cached keys and old securityMode, since those
            // fields change only after storing.
            String valueCipher = permanentKeys.contains(key) ?
                    CipherHelper.encryptToString(targetUnprotectedKey, key, readDecrypted(key), targetSecurityMode, getIv()) :
                    CipherHelper.encryptToString(targetProtectedKey, key, decryptValue(key, currentSecret), targetSecurityMode, getIv());
            reencryptedValues.add(new Pair<>(key, valueCipher));
        }
        // The new wrapped key joins the same putStrings batch, so no entry is written before every
        // value has been re-encrypted; an exception in the loop leaves the old key and values in
        // storage.
        reencryptedValues.add(new Pair<>("KEY_ENCRYPTED_KEY", encodedKey));
        storage.putStrings(reencryptedValues);
        // Set last so the loop above reads with the old mode and keys; afterwards the caches
        // already match the new wrapped key without another unwrap.
        this.securityMode = targetSecurityMode;
        primaryKey = targetProtectedKey;
        secondaryKey = targetUnprotectedKey;
    }
    
    /**
     * Any exception, whatever its cause, is logged and gives null.
     */
    protected final byte[] getBytes(String key) {
        try {
            return this.readDecrypted(key);
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferences", "Failed to getString " + key + " from shared preferences!");
            return null;
        }
    }
    
    protected final void putBytes(String key, byte[] value) throws TokenCryptoException {
        try {
            this.encryptAndStore(key, value);
        } catch (Exception e) {
            throw new TokenCryptoException("Failed to putBytes " + key + " to shared preferences!", e);
        }
    }
    
    /**
     * KEY_SALT is secret-protected, so a wrong secret fails in verifyUnlock and returns null here.
     */
    protected final byte[] getSalt(byte[] secret) {
        try {
            return this.decryptValue("KEY_SALT", secret);
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferences", "Failed to getString KEY_SALT from shared preferences!");
            return null;
        }
    }
    
    protected final void putSalt(byte[] secret, byte[] value) throws TokenCryptoException {
        try {
            this.storeEncrypted("KEY_SALT", secret, value);
        } catch (Exception e) {
            throw new TokenCryptoException("Failed to putBytes KEY_SALT to shared preferences!", e);
        }
    }
    
    /**
     * With both caches empty, the next access unwraps again and the next protected access must
     * pass verifyUnlock with a secret.
     */
    protected final void lock() {
        this.unlocked = false;
        this.primaryKey = null;
        this.secondaryKey = null;
    }
    
    /**
     * Allowed only while no token is stored; otherwise it throws BCTokenSDKLockedException instead
     * of overwriting, so the secret is changed through changeSecret.
     */
    protected final void setUnlockToken(byte[] secret) throws BCTokenException, TokenCryptoException {
        if (storage.containsKey("KEY_UNLOCK_TOKEN")) {
            throw new BCTokenSDKLockedException();
        }
        this.putEncryptedString(secret, "KEY_UNLOCK_TOKEN", "PRIVATRA_SDK_SHARED_PREFERENCES");
    }
    
    /**
     * The old secret is checked outside the try, so a wrong one fails with the verifyUnlock
     * message. The mode stays the same, and every entry not in permanentKeys, the unlock token
     * included, moves to a key derived from newSecret.
     */
    protected final void changeSecret(byte[] oldSecret, byte[] newSecret, List<String> permanentKeys) throws TokenCryptoException {
        this.verifyUnlock(oldSecret);
        try {
            this.reencryptAll(oldSecret, newSecret, this.securityMode, permanentKeys);
        } catch (Exception e) {
            throw new TokenCryptoException("Failed to change secret for stored shared preferences.", e);
        }
    }
    
    /**
     * A null token covers both a missing entry and a failed decryption, since getDecryptedString
     * returns null on any exception. On mismatch primaryKey is cleared so the next secret is
     * derived afresh; secondaryKey does not depend on the secret and is kept.
     */
    protected final void verifyUnlock(byte[] secret) throws TokenCryptoException {
        if (this.unlocked) {
            return;
        }
        String unlockToken = this.getDecryptedString(secret, "KEY_UNLOCK_TOKEN");
        if (unlockToken == null || unlockToken.compareTo("PRIVATRA_SDK_SHARED_PREFERENCES") != 0) {
            this.unlocked = false;
            this.primaryKey = null;
            throw new TokenCryptoException("Shared preferences are locked - wrong secret!");
        }
        this.unlocked = true;
    }
    
    /**
     * Returns null on any failure, a wrong secret included.
     */
    protected final String getDecryptedString(byte[] secret, String key) {
        try {
            return new String(this.decryptValue(key, secret), StandardCharsets.UTF_8);
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferences", "Failed to getString " + key + " from shared preferences!");
            return null;
        }
    }
    
    protected final void putEncryptedString(byte[] secret, String key, String value) throws TokenCryptoException {
        try {
            this.storeEncrypted(key, secret, value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new TokenCryptoException("Failed to putString " + key + " to shared preferences!", e);
        }
    }
    
    /**
     * Reads the 8 bytes as a big-endian long, ByteBuffer's default order, matching
     * putNotificationId; a failure returns 0, the same as a stored 0.
     */
    protected final long getNotificationId(byte[] secret) {
        try {
            return ByteBuffer.wrap(this.decryptValue("KEY_NOTIFICATION_ID", secret)).getLong();
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferences", "Failed to getLong KEY_NOTIFICATION_ID from shared preferences!");
            return 0L;
        }
    }
    
    protected final void putNotificationId(byte[] secret, long value) throws TokenCryptoException {
        // Bytes go most significant first, so 258 becomes {0, 0, 0, 0, 0, 0, 1, 2}.
        byte b0 = (byte) (value >> 56);
        byte b1 = (byte) (value >> 48);
        byte b2 = (byte) (value >> 40);
        byte b3 = (byte) (value >> 32);
        byte b4 = (byte) (value >> 24);
        byte b5 = (byte) (value >> 16);
        byte b6 = (byte) (value >> 8);
        byte b7 = (byte) value;
        try {
            this.storeEncrypted("KEY_NOTIFICATION_ID", secret, new byte[]{b0, b1, b2, b3, b4, b5, b6, b7});
        } catch (Exception e) {
            throw new TokenCryptoException("Failed to putLong KEY_NOTIFICATION_ID to shared preferences!", e);
        }
    }
    
    @Deprecated
    protected final void migrateKeys(byte[] secret, List<String> permanentKeys) throws IOException, NoSuchAlgorithmException, CsrException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException, NoSuchProviderException, TokenCryptoException {
        // Values move to mode 2 with the secret unchanged, read with the stored IV. A fresh IV is
        // stored once they are rewritten.
        this.reencryptAll(secret, secret, 2, permanentKeys);
        this.generateIv();
    }
    
    /**
     * Same secret as old and new, so it still unlocks afterwards; only the key material and the
     * mode, now 3, change.
     */
    protected final void migrateKeysToOaep(byte[] secret, List<String> permanentKeys) throws IOException, NoSuchAlgorithmException, CsrException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException, NoSuchProviderException, TokenCryptoException {
        this.reencryptAll(secret, secret, 3, permanentKeys);
        // The legacy IV is dropped once the values are re-encrypted.
        storage.remove("KEY_CRYPTO_IV");
    }
    
    /**
     * Only the first byte counts; any failure, a wrong secret included, gives false.
     */
    protected final boolean getUseHeaderSignature(byte[] secret) {
        try {
            return this.decryptValue("KEY_USE_HEADER_SIGNATURE", secret)[0] != 0;
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferences", "Failed to getBoolean KEY_USE_HEADER_SIGNATURE from shared preferences!");
            return false;
        }
    }
    
    protected final void putUseHeaderSignature(byte[] secret, boolean value) throws TokenCryptoException {
        byte signatureFlag = (byte) (value ? 1 : 0);
        try {
            this.storeEncrypted("KEY_USE_HEADER_SIGNATURE", secret, new byte[]{signatureFlag});
        } catch (Exception e) {
            throw new TokenCryptoException("Failed to putBoolean KEY_USE_HEADER_SIGNATURE to shared preferences!", e);
        }
    }
    
    /**
     * Deletes the raw entry with no secret check; with KEY_UNLOCK_TOKEN gone, setUnlockToken works
     * again.
     */
    protected final void remove(String key) {
        this.storage.remove(key);
    }
    
    /**
     * Clearing storage removes the wrapped key and IV, so initKeys always makes new ones and
     * earlier values can no longer be read; lock() first drops keys derived from the old material.
     */
    protected final void reset() throws TokenCryptoException {
        storage.clear();
        this.lock();
        try {
            this.initKeys();
        } catch (Exception e) {
            throw new TokenCryptoException("Failed to initialize Crypto.", e);
        }
    }
    
    /**
     * Returns default_ on any exception.
     */
    protected final String getString(String key, String default_) {
        try {
            return new String(this.readDecrypted(key), StandardCharsets.UTF_8);
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferences", "Failed to getString " + key + " from shared preferences!");
            return default_;
        }
    }
    
    protected final void putString(String key, String value) throws TokenCryptoException {
        try {
            this.encryptAndStore(key, value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new TokenCryptoException("Failed to putString " + key + " to shared preferences!", e);
        }
    }
    
    /**
     * The first byte decides, non-zero meaning true; default_ is returned on any failure.
     */
    protected final boolean getBoolean(String key, boolean default_) {
        try {
            return this.readDecrypted(key)[0] != 0;
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferences", "Failed to getBoolean " + key + " from shared preferences!");
            return default_;
        }
    }
    
    protected final void putBoolean(String key, boolean value) throws TokenCryptoException {
        byte nativeVal = (byte) (value ? 1 : 0);
        try {
            this.encryptAndStore(key, new byte[]{nativeVal});
        } catch (Exception e) {
            throw new TokenCryptoException("Failed to putBoolean " + key + " to shared preferences!", e);
        }
    }
    
    /**
     * The default comes first in the parameter list, unlike getString; the 4 bytes are read
     * big-endian as putInt writes them.
     */
    protected final int getInt(int default_, String key) {
        try {
            return ByteBuffer.wrap(this.readDecrypted(key)).getInt();
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferences", "Failed to getInt " + key + " from shared preferences!");
            return default_;
        }
    }
    
    protected final void putInt(int value, String key) throws TokenCryptoException {
        // Most significant byte first, so 0x01020304 becomes {1, 2, 3, 4}; the unsigned shift
        // gives the same bytes as a signed one after the cast.
        byte b0 = (byte) (value >>> 24);
        byte b1 = (byte) (value >>> 16);
        byte b2 = (byte) (value >>> 8);
        byte b3 = (byte) value;
        try {
            this.encryptAndStore(key, new byte[]{b0, b1, b2, b3});
        } catch (Exception e) {
            throw new TokenCryptoException("Failed to putInt " + key + " to shared preferences!", e);
        }
    }
}
