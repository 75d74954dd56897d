package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

final class BurnedTokenListener implements Lib__IMessageCallback {
    final TokenWebSocketManager manager;

    BurnedTokenListener(TokenWebSocketManager impl) {
        this.manager = impl;
    }

    @Override
    public final void onMessage(Lib__Envelope lib__Envelope) {
        BCLog.d("BCTokenWebSocketManager", "WebSocket - on token burned: " + lib__Envelope.getPayload().toString());
        BCTokenWebSocketManagerImpl.handleTokenBurned(manager.webSocketManager, lib__Envelope.getPayload());
    }
}
