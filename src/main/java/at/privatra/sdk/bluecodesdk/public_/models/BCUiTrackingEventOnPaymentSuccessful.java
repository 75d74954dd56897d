/*
 * Tracking event for a successful payment: an immutable holder of the contract id, constructed
 * with event type ALL for the base class.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

/**
 * Used when payment attempt was successful.
 */
public final class BCUiTrackingEventOnPaymentSuccessful extends BCUiTrackingEvent {
    private final String contractId;

    public BCUiTrackingEventOnPaymentSuccessful(String contractId) {
        super(BCUiEventType.ALL);
        this.contractId = contractId;
    }

    public String getContractId() {
        return contractId;
    }
}
