/*
 * Adapts a card-list callback: errors pass through unchanged, while onResult ignores the list it
 * receives and hands the session's cached result to the wrapped callback instead.
 */
package at.privatra.sdk.token;

import androidx.annotation.NonNull;

import java.util.List;

final class ResultCallbackForwarder implements BCTokenManager.BCTokenResultCallback<List<BCCard>> {
    final BCTokenManagerImpl impl;
    final BCTokenManager.BCTokenResultCallback callback;

    ResultCallbackForwarder(BCTokenManagerImpl impl, BCTokenManager.BCTokenResultCallback callback) {
        this.impl = impl;
        this.callback = callback;
    }

    @Override
    public final void onError(@NonNull BCTokenException e) {
        this.callback.onError(e);
    }

    @Override
    public final void onResult(List<BCCard> list) {
        this.callback.onResult(BCTokenManagerImpl.getSession(this.impl).getCachedResult());
    }
}
