package at.privatra.sdk.bluecodesdk.public_.models;

/**
 * Emitted when a payment is to be confirmed.
 */
public final class BCUiTrackingEventOnConfirmPayment extends BCUiTrackingEvent {
    private final String contractId;

    public BCUiTrackingEventOnConfirmPayment(String contractId) {
        // Tagged ALL regardless of input; contractId is stored unchanged, even if null.
        super(BCUiEventType.ALL);
        this.contractId = contractId;
    }

    public String getContractId() {
        return contractId;
    }
}
