package at.privatra.sdk.bluecodesdk.public_.models;

/**
 * Emitted when a QR code has been scanned.
 */
public final class BCUiTrackingEventOnQrCodeScanned extends BCUiTrackingEvent {
    private final String contractId;

    public BCUiTrackingEventOnQrCodeScanned(String contractId) {
        // The type is fixed to ALL; contractId is stored as passed, null included.
        super(BCUiEventType.ALL);
        this.contractId = contractId;
    }

    public String getContractId() {
        return contractId;
    }
}
