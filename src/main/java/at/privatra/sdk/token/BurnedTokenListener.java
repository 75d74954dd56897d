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
    public final void onMessage(Envelope lib__Envelope) {
        BCLog.d("BCTokenWebSocketManager", "WebSocket - on token burned: " + lib__Envelope.getPayload().toString());
        BCTokenWebSocketManagerImpl.handleTokenBurned(manager.webSocketManager, lib__Envelope.getPayload());
    }
}
