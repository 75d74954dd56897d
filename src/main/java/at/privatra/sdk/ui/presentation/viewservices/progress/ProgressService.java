package at.privatra.sdk.ui.presentation.viewservices.progress;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.disposables.Disposable;

public interface ProgressService extends Disposable {
    @Override
    public abstract void dispose();

    /**
     * Returns a BehaviorRelay, which is a different type from the Disposable this interface
     * extends.
     */
    public abstract BehaviorRelay<Boolean> getProgressVisible();

    public abstract void forceProgress(boolean increase);

    public abstract boolean isDisposed();
}
