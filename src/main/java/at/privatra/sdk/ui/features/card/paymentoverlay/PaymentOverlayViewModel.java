/*
 * Owns one CompositeDisposable built at construction; callers add subscriptions through the
 * getter, and dispose clears them all.
 */
package at.privatra.sdk.ui.features.card.paymentoverlay;

import io.reactivex.disposables.CompositeDisposable;

public class PaymentOverlayViewModel {
    // Region Properties
    private final CompositeDisposable disposables;
    // endregion

    public PaymentOverlayViewModel() {
        this.disposables = new CompositeDisposable();
    }

    public void dispose() {
        // Once disposed, the container disposes any subscription added later straight away.
        this.disposables.dispose();
    }

    public final CompositeDisposable getDisposables() {
        return this.disposables;
    }
}
