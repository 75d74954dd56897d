/*
 * Encrypts and decrypts card data with AES keys that arrive RSA-encrypted. deriveAesKey decrypts
 * the key material with the key holder's private key and, if a salt is given, hashes it.
 * encryptToString and decryptAes then use that key, with keyAlgorithm choosing ECB, CBC or GCM (1,
 * 2, 3); any other value throws NoWhenBranchMatchedException. The string format is the Base64 IV,
 * a colon, then the Base64 cipher text, which decryptAes splits again.
 */
package at.privatra.sdk.token;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.NoWhenBranchMatchedException;

final class CipherHelper {
    protected static String encryptToString(SecretKeySpec key, String cardId, byte[] clearBinaryData, int keyAlgorithm, @Deprecated byte[] iv) throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        String transformation;

        switch (keyAlgorithm) {
            case 1:
                transformation = "AES/ECB/PKCS7Padding";
                break;
            case 2:
                transformation = "AES/CBC/PKCS7Padding";
                break;
            case 3:
                transformation = "AES/GCM/NoPadding";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        Cipher cipher = Cipher.getInstance(transformation);

        // For CBC and GCM the provider creates the IV at init, and that IV replaces the iv
        // argument; for GCM the card id is bound as AAD, so decryption must pass the same string
        // as reference.
        if (keyAlgorithm == 3) {
            cipher.init(Cipher.ENCRYPT_MODE, key);
            iv = cipher.getIV();
            cipher.updateAAD(cardId.getBytes(StandardCharsets.UTF_8));
        } else if (keyAlgorithm == 2) {
            cipher.init(Cipher.ENCRYPT_MODE, key);
            iv = cipher.getIV();
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, key);
        }

        byte[] encryptedData = cipher.doFinal(clearBinaryData);


        // the IV is prepended to the cipher text, separated by ':'
        String encodedCipher = Base64.encodeToString(iv, Base64.DEFAULT) + ":" + Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        return encodedCipher;
    }

    /**
     * keyAlgo picks the RSA padding: 1 uses PKCS#1 v1.5, while 2 and 3 both use OAEP.
     */
    protected static SecretKeySpec deriveAesKey(RsaKeyHolder keyHolder, byte[] encBytes, byte[] salt, int keyAlgo) throws NoSuchPaddingException, NoSuchAlgorithmException, CsrException, InvalidKeyException, IOException {
        String transformation;

        switch (keyAlgo) {
            case 1:
                transformation = "RSA/ECB/PKCS1Padding";
                break;
            case 2:
                transformation = "RSA/ECB/OAEPPadding";
                break;
            case 3:
                transformation = "RSA/ECB/OAEPPadding";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        Cipher rsa = Cipher.getInstance(transformation);

        rsa.init(Cipher.DECRYPT_MODE, keyHolder.getPrivateKey());

        CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(encBytes), rsa);

        ArrayList<Byte> values = new ArrayList<>();
        int nextByte;

        // The decrypted key bytes are read one at a time from the stream until end of input and
        // then copied into an array.
        while ((nextByte = cipherInputStream.read()) != -1) {
            values.add((byte) nextByte);
        }

        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = values.get(i);
        }

        // with a salt, the decrypted key material is hashed with SHA-256
        if (salt != null) {
            // digest(salt) feeds the salt after the decrypted bytes, so the key is SHA-256 of the
            // key bytes followed by the salt, which is always 32 bytes and gives an AES-256 key.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            digest.update(bytes);
            bytes = digest.digest(salt);
        }

        return new SecretKeySpec(bytes, "AES");
    }

    /**
     * Accepts either "iv:cipher" or just "cipher": for "A:B" the IV comes from A and the data from
     * B, while a string without a colon is all cipher text and uses the iv argument. GCM checks a
     * 128-bit tag and needs reference to equal the card id used as AAD at encryption, otherwise
     * doFinal throws.
     */
    protected static byte[] decryptAes(SecretKeySpec key, String reference, String cipher, int keyAlgorithm, @Deprecated byte[] iv) throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {

        String[] cipherPieces = cipher.split(":");
        // an IV prepended to the cipher text takes precedence over the given one
        if (cipherPieces.length > 1) {
            iv = Base64.decode(cipherPieces[0], Base64.DEFAULT);
        }
        byte[] cipherBin = Base64.decode(cipherPieces[cipherPieces.length - 1], Base64.NO_WRAP);
        String transformation;

        switch (keyAlgorithm) {
            case 1:
                transformation = "AES/ECB/PKCS7Padding";
                break;
            case 2:
                transformation = "AES/CBC/PKCS7Padding";
                break;
            case 3:
                transformation = "AES/GCM/NoPadding";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        Cipher aesCipher = Cipher.getInstance(transformation);

        if (keyAlgorithm == 3) {
            aesCipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
            aesCipher.updateAAD(reference.getBytes(StandardCharsets.UTF_8));
        } else if (keyAlgorithm == 2) {
            aesCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        } else {
            // ECB takes no IV, so the iv value is not used for keyAlgorithm 1.
            aesCipher.init(Cipher.DECRYPT_MODE, key);
        }

        return aesCipher.doFinal(cipherBin);
    }
}
