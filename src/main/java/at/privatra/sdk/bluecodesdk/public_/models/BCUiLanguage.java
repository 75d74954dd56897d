package at.privatra.sdk.bluecodesdk.public_.models;

/**
 * Enum for languages.
 */
public enum BCUiLanguage {
    EN,
    DE,
    /**
     * IT has no counterpart in LanguageTypeDto, which only lists DE and EN.
     */
    IT
}
