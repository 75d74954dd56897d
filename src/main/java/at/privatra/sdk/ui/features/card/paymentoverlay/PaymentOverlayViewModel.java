package at.privatra.sdk.ui.features.card.paymentoverlay;

import de.a_2;

public class PaymentOverlayViewModel {
    // Region Properties
    private final a_2 disposables;
    // endregion

    public PaymentOverlayViewModel() {
        this.disposables = new a_2();
    }

    /**
     * The field is final, so dispose always acts on the constructor's instance.
     */
    public void dispose$ui_release() {
        this.disposables.dispose();
    }

    public final a_2 getDisposables$ui_release() {
        return this.disposables;
    }
}
