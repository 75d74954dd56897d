/*
 * Supported JWT signature algorithms; RS256 maps to the Java Signature name SHA256withRSA.
 */
package at.privatra.sdk.token;

public enum BCTokenJWTVerifier$Algorithm {
    RS256;

    private String algorithm = "SHA256withRSA";

    public String getAlgorithm() {
        return this.algorithm;
    }
}
