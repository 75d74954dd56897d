/*
 * Tracking event for a failed payment; it stores only the contract id and always reports type ALL
 * to its base class.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

/**
 * Used when payment attempt failed.
 */
public final class BCUiTrackingEventOnPaymentFailed extends BCUiTrackingEvent {
    private final String contractId;

    public BCUiTrackingEventOnPaymentFailed(String contractId) {
        super(BCUiEventType.ALL);
        this.contractId = contractId;
    }

    public String getContractId() {
        return contractId;
    }
}
