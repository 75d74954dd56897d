/*
 * Phoenix channel callback for token-burned messages: it logs the payload and passes it, together
 * with the manager's webSocketManager, to BCTokenWebSocketManagerImpl.handleTokenBurned.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCLog;
import org.phoenixframework.channels.Envelope;
import org.phoenixframework.channels.IMessageCallback;

final class BurnedTokenListener implements IMessageCallback {
    final TokenWebSocketManager manager;

    BurnedTokenListener(TokenWebSocketManager impl) {
        this.manager = impl;
    }

    @Override
    public final void onMessage(Envelope envelope) {
        BCLog.d("BCTokenWebSocketManager", "WebSocket - on token burned: " + envelope.getPayload().toString());
        BCTokenWebSocketManagerImpl.handleTokenBurned(manager.webSocketManager, envelope.getPayload());
    }
}
