package at.privatra.sdk.bluetooth;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Turns the shared secret of the key exchange into the session's AES-128 key: the first 16 bytes
 * of its SHA-256.
 */
final class SessionKeyDeriver {

    private SessionKeyDeriver() {
    }

    static byte[] deriveKey(byte[] sharedSecret) {
        if (sharedSecret == null || sharedSecret.length == 0) {
            return null;
        }
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(sharedSecret), 16);
        } catch (Exception e) {
            return null;
        }
    }
}
