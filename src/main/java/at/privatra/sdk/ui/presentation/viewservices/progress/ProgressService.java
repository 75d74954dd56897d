package at.privatra.sdk.ui.presentation.viewservices.progress;

import de.b_2;

public interface ProgressService extends b_2 {
    @Override
    public abstract void dispose();

    /**
     * Returns h7.b_2, which is a different type from the b_2 this interface extends.
     */
    public abstract h7.b_2<Boolean> getProgressVisible();

    public abstract void forceProgress(boolean z);

    public abstract boolean isDisposed();
}
