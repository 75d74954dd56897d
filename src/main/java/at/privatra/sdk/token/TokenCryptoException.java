/*
 * Checked exception for failures in token key handling, with or without a cause.
 */
package at.privatra.sdk.token;

final class TokenCryptoException extends Exception {
    
    public TokenCryptoException(String message) {
        super(message);
    }
    
    public TokenCryptoException(String message, Exception cause) {
        super(message, cause);
    }
}
