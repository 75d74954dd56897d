package at.privatra.sdk.bluecodesdk.public_.models;

/**
 * Emitted when a merchant token request is to be confirmed.
 */
public final class BCUiTrackingEventOnConfirmMerchantTokenRequest extends BCUiTrackingEvent {
    private final String contractId;

    public BCUiTrackingEventOnConfirmMerchantTokenRequest(String contractId) {
        // Always tagged ALL; contractId is kept exactly as passed, null included.
        super(BCUiEventType.ALL);
        this.contractId = contractId;
    }

    public String getContractId() {
        return contractId;
    }
}
