/*
 * Carries three strings, set once in the constructor and exposed to every subscriber as public
 * final fields.
 */
package de.zalrinia.amfa.common.networking.events;

import androidx.annotation.NonNull;

public class CouponsChangedEvent extends BaseEvent {

    public final String username;
    public final String password;
    public final String sdkKey;

    public CouponsChangedEvent(@NonNull String username, @NonNull String password, @NonNull String sdkKey) {
        this.username = username;
        this.password = password;
        this.sdkKey = sdkKey;
    }
}
