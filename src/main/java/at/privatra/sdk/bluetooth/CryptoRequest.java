package at.privatra.sdk.bluetooth;

import at.privatra.sdk.network.BCLog;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;

/**
 * The app's half of the key exchange with a machine (ECDH on P-256): the request carries the
 * app's public key (X.509), the machine answers with its own, and both sides get the same shared
 * secret.
 */
final class CryptoRequest {

    private KeyPair keyPair;

    byte[] createRequest() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            keyPair = generator.generateKeyPair();
            return keyPair.getPublic().getEncoded();
        } catch (Exception e) {
            BCLog.e("BCBluetoothCrypto", "Failed to create key pair.");
            return new byte[0];
        }
    }

    /**
     * @return the shared secret, or null when the machine's key can't be read.
     */
    byte[] processResponse(byte[] machinePublicKey) {
        if (keyPair == null) {
            return null;
        }
        try {
            PublicKey publicKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(machinePublicKey));
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(keyPair.getPrivate());
            agreement.doPhase(publicKey, true);
            return agreement.generateSecret();
        } catch (Exception e) {
            BCLog.e("BCBluetoothCrypto", "Failed to process crypto response.");
            return null;
        }
    }
}
