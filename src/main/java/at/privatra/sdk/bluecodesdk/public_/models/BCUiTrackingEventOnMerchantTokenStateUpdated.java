package at.privatra.sdk.bluecodesdk.public_.models;

/**
 * When Merchant Token updates it state, this action is emitted.
 * */
public final class BCUiTrackingEventOnMerchantTokenStateUpdated extends BCUiTrackingEvent {
    private final String contractId;

    public BCUiTrackingEventOnMerchantTokenStateUpdated(String contractId) {
        // The event type is fixed to ALL; contractId is kept as given, null included.
        super(BCUiEventType.ALL);
        this.contractId = contractId;
    }

    public String getContractId() {
        return contractId;
    }
}
