/*
 * Keeps a secret byte array in shared preferences, AES/CBC-encrypted under a key in the Android
 * key store, and hands it back after a biometric prompt succeeds. storeEncrypted encrypts the
 * bytes, saves the ciphertext and IV, and marks the feature active. authenticate (BiometricPrompt)
 * or authenticateLegacy (FingerprintManager) shows a prompt and, on success, decrypts the stored
 * bytes for the caller's FingerprintCallback. The cipher, the current prompt or signal, the
 * cancelled flag and the callback are shared fields, so a new authentication replaces the callback
 * that earlier prompts report to. cancelPending stops a running prompt; cancel also clears the
 * stored data.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCLog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

final class BCTokenFingerprintManager {

    // alias of the key in the Android key store
    private static final String BC_TOKEN_FINGERPRINT = "at.privatra.sdk.token.BC_TOKEN_FINGERPRINT";

    /**
     * Holds the ciphertext, its IV and the active flag; every read and write of the protected
     * bytes goes through it.
     */
    private final TokenSharedPreferences store;

    // context
    private Context context;
    /**
     * Single thread on which BiometricPrompt delivers its callbacks, so they do not run on the
     * main thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    // token
    private KeyStore keyStore;
    /**
     * Replaced by a new instance on each initCipher call; the constructor leaves it in encrypt
     * mode, and both authenticate paths refuse to run while it is null.
     */
    private Cipher cipher;

    // biometric
    private BiometricPrompt biometricPrompt;
    /**
     * Set when a prompt is stopped on purpose; the legacy error callback reads it to report
     * onCancelled instead of onError.
     */
    private boolean cancelled;

    // legacy
    private CancellationSignal cancellationSignal;

    /**
     * Setup runs only when biometrics are available, and any exception is swallowed. If setup
     * throws, cipher can stay null; authenticate then reports onCancelled and authenticateLegacy
     * returns silently.
     */
    protected BCTokenFingerprintManager(Context context, TokenSharedPreferences store) throws BCTokenFingerprintException {
        this.context = context;
        this.store = store;
        if (isBiometricAvailable())
            try {
                keyStore = KeyStore.getInstance("AndroidKeyStore");

                ensureKey();
                initCipher(Cipher.ENCRYPT_MODE);
            } catch (Exception ignored) {
            }
    }

    /**
     * Builds a new cipher and initialises it with the stored key. Decrypt mode needs the IV saved
     * by storeEncrypted, while encrypt mode lets the key store choose a fresh IV. Setup failures
     * surface as RuntimeException.
     */
    private void initCipher(int mode) {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        try {
            // The Android key store must be loaded before getKey can be called.
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey(BC_TOKEN_FINGERPRINT, null);

            if (mode == Cipher.DECRYPT_MODE) {
                IvParameterSpec spec = new IvParameterSpec(store.getFingerprintIv());
                cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
            } else
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            // KeyPermanentlyInvalidatedException is a subclass of InvalidKeyException, so it lands
            // in this catch and returns without throwing, leaving the new cipher uninitialised.
            if (e instanceof KeyPermanentlyInvalidatedException)
                return;

            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Generates the AES key under the alias only when none exists, so the same key is reused by
     * later instances and can still decrypt earlier data.
     */
    private void ensureKey() {
        try {
            keyStore.load(null);

            if (null == keyStore.getKey(BC_TOKEN_FINGERPRINT, null)) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                // The key permits CBC with PKCS7 padding for both encrypt and decrypt, matching
                // the transformation that initCipher requests.
                keyGenerator.init(new KeyGenParameterSpec.Builder(BC_TOKEN_FINGERPRINT, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(false)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                keyGenerator.generateKey();
            }
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | NoSuchProviderException | CertificateException | IOException | KeyStoreException | UnrecoverableKeyException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decrypts the stored ciphertext by reinitialising the cipher in decrypt mode with the saved
     * IV. Returns null when the feature is inactive, biometrics are unavailable, nothing is
     * stored, or decryption throws.
     */
    private byte[] encryptData() {
        if (!store.isFingerprintActive() || !isBiometricAvailable())
            return null;

        byte[] encrypted = null;
        byte[] inputBytes = store.getFingerprint();

        if (inputBytes != null)
            try {
                initCipher(Cipher.DECRYPT_MODE);
                encrypted = cipher.doFinal(inputBytes);
            } catch (Exception e) {
               Log.e("BCTokenFingerprint", "Failed to encrypt the data with the generated key." + e.getMessage());
            }

        return encrypted;
    }

    /**
     * Turns the feature off: stops any running prompt first, then removes the stored data from
     * preferences.
     */
    protected final void cancel() {
        cancelPending();
        store.clearFingerprint();
    }

    /**
     * This returns without any callback when inactive, unavailable or without a cipher, unlike
     * authenticate, which reports onCancelled.
     */
    protected final void authenticateLegacy(final FingerprintCallback callback) {
        if (!store.isFingerprintActive() || !isBiometricAvailable())
            return;

        if (cipher == null)
            return;

        // A fresh signal per call lets cancelPending abort this request. cancelled is reset so
        // that a later system error is reported as onError unless cancelPending runs first.
        cancellationSignal = new CancellationSignal();
        cancelled = false;

        // The callbacks below read this field rather than the parameter, so a later authenticate
        // call redirects their results.
        this.callback = callback;
        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Dropping the signal means a later cancelPending no longer treats this finished
                // request as pending.
                cancellationSignal = null;

                if (!cancelled) {
                    if (BCTokenFingerprintManager.this.callback != null)
                        BCTokenFingerprintManager.this.callback.onError(new BCTokenFingerprintException(errorCode, errString.toString()));
                } else {
                    if (BCTokenFingerprintManager.this.callback != null)
                        BCTokenFingerprintManager.this.callback.onCancelled();
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // Help hints reach onFailed with their text, and a non-matching finger reaches it
                // with null, so a null argument tells the two apart.
                if (BCTokenFingerprintManager.this.callback != null)
                    BCTokenFingerprintManager.this.callback.onFailed(helpString.toString());
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                cancellationSignal = null;

                // Passes the decrypted secret, which is null if decryption failed.
                if (BCTokenFingerprintManager.this.callback != null)
                    BCTokenFingerprintManager.this.callback.onAuthenticated(encryptData());
            }

            @Override
            public void onAuthenticationFailed() {
                if (BCTokenFingerprintManager.this.callback != null)
                    BCTokenFingerprintManager.this.callback.onFailed(null);
            }
        }, null);
    }

    /**
     * Encrypts secureId and stores the IV before the ciphertext, so decryption can rebuild the
     * same IvParameterSpec. On success the feature is marked active; on any failure pending
     * prompts are cancelled and stored data cleared. Does nothing when biometrics are unavailable.
     */
    protected final void storeEncrypted(final byte[] secureId) {
        if (isBiometricAvailable()) {
            byte[] encrypted = null;

            try {
                initCipher(Cipher.ENCRYPT_MODE);
                store.putFingerprintIv(cipher.getIV());
                encrypted = cipher.doFinal(secureId);
            } catch (Exception e) {
                Log.e("BCTokenFingerprint", "Failed to encrypt the data with the generated key." + e.getMessage());
            }

            if (encrypted != null) {
                store.putFingerprint(encrypted);
                store.activateFingerprint();
            } else {
                cancelPending();
                store.clearFingerprint();
            }
        }
    }

    private FingerprintCallback callback;

    protected final void authenticate(FragmentActivity activity, BCBiometricPromptInfo promptInfo, final FingerprintCallback callback) {
        // Flag and callback are set before the checks so that even the early exits report
        // onCancelled to this caller.
        cancelled = false;
        this.callback = callback;

        if (!store.isFingerprintActive() || !isBiometricAvailable()) {
            if (this.callback != null)
                this.callback.onCancelled();

            return;
        }

        // cipher stays null when setup in the constructor failed or was skipped because biometrics
        // were unavailable then.
        if (cipher == null) {
            if (this.callback != null)
                this.callback.onCancelled();

            return;
        }

        // Confirmation is off, so a passive biometric such as face succeeds without an extra tap.
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(promptInfo.getTitle())
                .setSubtitle(promptInfo.getSubTitle())
                .setDescription(promptInfo.getDescription())
                .setNegativeButtonText(promptInfo.getNegativeButtonText())
                .setConfirmationRequired(false)
                .build();

        biometricPrompt = new BiometricPrompt(activity, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                // Negative button, user cancel and permanent lockout stop the prompt explicitly;
                // for other errors the reference is only dropped.
                if ((errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) && biometricPrompt != null) {
                    cancelled = true;
                    try {
                        biometricPrompt.cancelAuthentication();
                    } catch (Exception e1) {
                        BCLog.e("BCTokenFingerprint", "Failed to cancelAuthentication.", e1);
                    }
                }

                biometricPrompt = null;

                // Permanent lockout clears the stored secret and reports onError with the platform
                // code. Every other error, including a user cancel, is reported as onCancelled.
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                    cancelPending();
                    store.clearFingerprint();

                    if (BCTokenFingerprintManager.this.callback != null)
                        BCTokenFingerprintManager.this.callback.onError(new BCTokenFingerprintException(errorCode, errString.toString()));
                } else {
                    if (BCTokenFingerprintManager.this.callback != null)
                        BCTokenFingerprintManager.this.callback.onCancelled();
                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                // Dropped before the callback runs, so a cancelPending issued from inside the
                // callback finds no live prompt.
                biometricPrompt = null;
                if (BCTokenFingerprintManager.this.callback != null)
                    BCTokenFingerprintManager.this.callback.onAuthenticated(encryptData());
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                if (BCTokenFingerprintManager.this.callback != null)
                    BCTokenFingerprintManager.this.callback.onFailed(null);
            }
        });
        // The cipher goes in as a CryptoObject, but the secret is read afterwards by encryptData,
        // which builds its own cipher.
        biometricPrompt.authenticate(info, new BiometricPrompt.CryptoObject(cipher));
    }

    protected final boolean isEnabled() {
        return store.isFingerprintActive();
    }

    /**
     * Only BIOMETRIC_SUCCESS counts; no hardware, nothing enrolled, or any other status means
     * unavailable. This gates setup, storing and both authenticate paths.
     */
    protected final boolean isBiometricAvailable() {
        BiometricManager biometricManager = BiometricManager.from(context);
        return (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS);
    }

    /**
     * Covers both prompt kinds: each live signal or prompt is cancelled, its reference dropped and
     * cancelled set. The legacy error callback then reports onCancelled instead of onError.
     */
    protected final void cancelPending() {
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        BiometricPrompt prompt = biometricPrompt;
        if (prompt != null) {
            cancelled = true;
            prompt.cancelAuthentication();
            biometricPrompt = null;
        }
    }

    /**
     * Results of a prompt: onAuthenticated gets the decrypted secret or null, onFailed a help text
     * or null for an unmatched attempt, onError a code-bearing exception, and onCancelled covers
     * cancellation and unavailable states.
     */
    public interface FingerprintCallback {
        void onAuthenticated(byte[] encryptedData);
        void onFailed(String error);
        void onError(BCTokenFingerprintException exception);
        void onCancelled();
    }
}
