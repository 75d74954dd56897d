/*
 * Receives the messaging token from PushNotifications.requestToken, or null when the request
 * fails.
 */
package de.zalrinia.amfa.feature.notification;

public interface TokenCallback {
    void onTokenReceived(String token);
}
