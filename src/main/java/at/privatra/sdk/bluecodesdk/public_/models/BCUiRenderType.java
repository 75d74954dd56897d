package at.privatra.sdk.bluecodesdk.public_.models;

/**
 * Type to describe render capabilities.
 */
public enum BCUiRenderType {
    /** Used to render a barcode */
    BARCODE,
    /** Used to render a qr code */
    QR_CODE,
}
