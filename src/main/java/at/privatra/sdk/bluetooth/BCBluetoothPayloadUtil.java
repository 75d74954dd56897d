/*
 * Builds, escapes, encrypts and decrypts the byte frames used on the Bluetooth link. A plain frame
 * is STX, a one-byte message ID, a zero byte, the body, two zero bytes and ETX. An encrypted frame
 * is STX, the escaped IV plus ciphertext, and ETX. Escaping puts a DLE before every STX, ETX or
 * DLE byte in the body, so those bytes only ever mark frame bounds, and unescapeBytes reverses it.
 * decryptFrame reads the IV from offset 0, so STX, ETX and escapes must be removed before it is
 * called.
 */
package at.privatra.sdk.bluetooth;

import at.privatra.sdk.network.BCLog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class BCBluetoothPayloadUtil {

    private static final byte STX_CHAR = 0x02;
    private static final byte ETX_CHAR = 0x03;
    private static final byte DLE_CHAR = 0x10;

    protected enum MessageID {
        CRYPTO_REQUEST (0x70),
        CRYPTO_RESPONSE (0x71),
        BARCODE_TRANSFER (0x72),
        VEND_RESPONSE (0x73),
        ERROR (0x74),
        DISCONNECT (0x65);

        private byte messageId;

        private MessageID(int messageId) {
            this.messageId = (byte) messageId;
        }

        protected byte getMessageId() {
            return messageId;
        }

        /**
         * Finds the constant by a linear scan over its wire byte; an unknown byte returns null.
         */
        protected static MessageID fromId(byte id) {
            for (MessageID mID:values()) {
                if (mID.getMessageId() == id) {
                    return mID;
                }
            }
            return null;
        }
    }

    /**
     * Only the body is escaped, never the header or trailer bytes. With shouldEscape false the
     * body is copied unchanged and may be null, which gives an empty body.
     */
    protected static byte[] buildFrame(MessageID id, byte[] message, boolean shouldEscape) {
        if (shouldEscape) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            for (int i = 0; i < message.length; i++) {
                byte currentChar = message[i];
                if (currentChar == STX_CHAR || currentChar == ETX_CHAR || currentChar == DLE_CHAR ) {
                    byteArrayOutputStream.write(DLE_CHAR);
                }

                byteArrayOutputStream.write(currentChar);
            }

            message = byteArrayOutputStream.toByteArray();
        }

        // The length is the body length plus three header and three trailer bytes. A two-byte body
        // gives 8 bytes, with the body at indexes 3 and 4 and the trailer at 5, 6 and 7.
        byte[] result = new byte[(message != null ? message.length:0) + 4 + 1 + 1];
        // header: STX, message id and a zero byte
        result[0] = STX_CHAR;
        result[1] = id.getMessageId();
        result[2] = 0x00;

        // trailer: two zero bytes followed by ETX
        result[(message != null ? message.length:0) + 2 + 1] = 0x00;
        result[(message != null ? message.length:0) + 2 + 2] = 0x00;
        result[(message != null ? message.length:0) + 2 + 3] = ETX_CHAR;

        if (message != null) {
            System.arraycopy(message, 0, result, 3, message.length);
        }

        return result;
    }

    /**
     * A DLE pair yields one DLE. A DLE before any other byte is dropped, and that byte is copied
     * on the next pass. For example, 10 02 10 10 41 becomes 02 10 41.
     */
    protected static byte[] unescapeBytes(byte[] bytes) {
        ByteArrayOutputStream unescapedStream = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i++) {
            byte currentByte = bytes[i];
            byte nextByte = 0;
            if (currentByte == DLE_CHAR) {
                if (i < bytes.length - 1) {
                    nextByte = bytes[i+1];
                } else {
                    // A trailing escape byte is dropped.
                    continue;
                }
                if (nextByte == DLE_CHAR) {
                    unescapedStream.write(currentByte);
                    // skip the second byte of the escaped pair
                    i++;
                }
                continue;
            }
            unescapedStream.write(currentByte);
        }
        return unescapedStream.toByteArray();
    }

    /**
     * No IV is passed to init, so the cipher generates a new one on each call. Any failure is
     * logged and gives an empty array. Unlike buildFrame, this adds no message ID.
     */
    protected static byte[] encryptFrame (byte[] payload, byte[] cryptoKey) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(BCBluetoothPayloadUtil.STX_CHAR);

        byte[] encryptedPayload = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKeySpec keySpec = new SecretKeySpec(cryptoKey, "AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encrypted = cipher.doFinal(payload);
            // the generated IV is prepended to the encrypted data
            byte[] iv_temp = cipher.getIV();
            encryptedPayload = new byte[iv_temp.length + encrypted.length];
            System.arraycopy(iv_temp, 0, encryptedPayload, 0, iv_temp.length);
            System.arraycopy(encrypted, 0, encryptedPayload, iv_temp.length, encrypted.length);

        } catch (Exception e) {
            BCLog.e("BCBluetoothCryptoAESCipher", "Failed to encrypt data.");
            return new byte[0];
        }

        // Escaping comes after encryption because the IV and ciphertext can hold any byte value.
        ByteArrayOutputStream escapedStream = new ByteArrayOutputStream();
        for (int i = 0; i < encryptedPayload.length; i++) {
            byte currentByte = encryptedPayload[i];

            if (currentByte == STX_CHAR || currentByte == ETX_CHAR || currentByte == DLE_CHAR) {
                escapedStream.write(DLE_CHAR);
            }
            escapedStream.write(currentByte);
        }
        byte[] escapedPayload = escapedStream.toByteArray();

        byteArrayOutputStream.write(escapedPayload, 0, escapedPayload.length);
        byteArrayOutputStream.write(BCBluetoothPayloadUtil.ETX_CHAR);

        return byteArrayOutputStream.toByteArray();
    }


    /**
     * The bytes after the 16-byte IV are decrypted without padding, so they must fill whole
     * 16-byte blocks or the cipher throws. That case, a null or short input, or any other failure
     * gives an empty array.
     */
    protected static byte[] decryptFrame(byte[] payload, byte[] cryptoKey) {
        if (payload == null || payload.length < 16) {
            BCLog.e("BCBluetoothCryptoAESCipher", "Failed to decrypt data.");
            return new byte[0];
        }

        byte[] iv = new byte[16];

        System.arraycopy(payload, 0, iv, 0, 16);

        byte[] truePayload = new byte[payload.length - 16];
        System.arraycopy(payload, 16, truePayload, 0, payload.length - 16);

        byte[] decryptedPayload = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(cryptoKey, "AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
            decryptedPayload = cipher.doFinal(truePayload);

        } catch (Exception e) {
            BCLog.e("BCBluetoothCryptoAESCipher", "Failed to decrypt data.");
        }

        if (decryptedPayload == null) {
            return new byte[0];
        }

        // strip trailing zero padding
        int i = decryptedPayload.length - 1;
        while (i >= 0 && decryptedPayload[i] == 0) {
            --i;
        }

        // Zeros at the end of the message itself are removed too. For example, 41 42 00 00 stops
        // with i at 1 and returns 41 42, and all zeros return an empty array.
        return Arrays.copyOf(decryptedPayload, i + 1);
    }

    /**
     * The array {0x01, 0xAB} gives "[01 ab ]", each byte as two lowercase hex digits and a space,
     * and an empty array gives "[]".
     */
    protected static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (byte b : bytes) {
            stringBuilder.append(String.format("%02x ", b));
        }
        stringBuilder.append("]");

        return stringBuilder.toString();
    }

}
