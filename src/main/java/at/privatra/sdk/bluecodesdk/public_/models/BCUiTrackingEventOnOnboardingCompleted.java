/*
 * Tracking event that carries the contract id of a completed onboarding; like its sibling events,
 * it passes BCUiEventType.ALL to the base class.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

/**
 * Emitted when an onboarding has been completed.
 */
public final class BCUiTrackingEventOnOnboardingCompleted extends BCUiTrackingEvent {
    private final String contractId;

    public BCUiTrackingEventOnOnboardingCompleted(String contractId) {
        super(BCUiEventType.ALL);
        this.contractId = contractId;
    }

    public String getContractId() {
        return contractId;
    }
}
