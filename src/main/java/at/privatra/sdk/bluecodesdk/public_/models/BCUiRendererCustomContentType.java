package at.privatra.sdk.bluecodesdk.public_.models;

/**
 * Used to define if a custom content is appended to the code
 * (suffix) or prepended to the code (prefix).
 */
public enum BCUiRendererCustomContentType {
    /**
     * Only two values; there is no unknown fallback like in RendererCustomContentTypesDto.
     */
    PREFIX,
    SUFFIX
}
