package at.privatra.sdk.bluecodesdk.public_.models;

/**
 * Enum for environments
 */
public enum BCUiEnvironment {
    /**
     * Public enum; renaming or reordering constants changes name() and ordinal() seen by callers.
     */
    PRODUCTION,
    SANDBOX,
    STAGING
}
