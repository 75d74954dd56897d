package at.privatra.sdk.bluecodesdk.public_.models;

/**
 * Type to describe the layout. Default layout or card layout.
 */
public enum BCUiRenderLayoutType {
    /** Used for specifying the card layout to be rendered. */
    CARD_LAYOUT,
    /** Used for specifying the default layout to be rendered. */
    DEFAULT_LAYOUT
}
