/*
 * toBCCard picks one of these constants by exact name from a card's state string.
 */
package at.privatra.sdk.token;

public enum BCCardState {
    ACTIVE,
    DELETED,
    ONBOARDING,
    PREVIEW,
    SUSPENDED
}
