package at.privatra.sdk.ui.presentation.viewservices.lifecycle;

import io.reactivex.Observable;

/**
 * Reports foreground state as Boolean values wrapped in an Observable.
 */
public interface LifecycleObserver {
    public abstract Observable<Boolean> isForeground();
}
