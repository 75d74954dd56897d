/*
 * Carries one int, gameId, fixed in the constructor and read by subscribers.
 */
package de.zalrinia.amfa.common.networking.events;

public class GameByIdLoadedEvent extends BaseEvent {

    public final int gameId;

    public GameByIdLoadedEvent(int gameId) {
        this.gameId = gameId;
    }
}
