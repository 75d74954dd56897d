/*
 * Enum of two domain constants, BCE and BCN, carrying no data or behaviour.
 */
package at.privatra.sdk.token;

public enum BCDomain {
    BCE, BCN
}
