package at.privatra.sdk.ui.presentation.viewservices.lifecycle;

import ae.d_2;

/**
 * Reports foreground state as Boolean values wrapped in d_2.
 */
public interface LifecycleObserver {
    public abstract d_2<Boolean> isForeground();
}
