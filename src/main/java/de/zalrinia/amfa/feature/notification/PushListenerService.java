/*
 * Receives Firebase push messages, parses each one into PushData and, when it is valid, shows it
 * through NotificationHelper. A new token triggers a resync of topic subscriptions with the topics
 * enabled in local settings.
 */
package de.zalrinia.amfa.feature.notification;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushListenerService extends FirebaseMessagingService {

    private static final String TAG = "PushListenerService";

    private void sendNotification(PushData data) {
        // NotificationContent is filled from PushData's getters in constructor order; the last two
        // flags are fixed to false for pushes.
        NotificationContent content = new NotificationContent(
                this,
                data.getType(),
                data.getNewsId(),
                data.getIconRes(),
                data.getDefaultIconRes(),
                data.getTitle(),
                data.getBody(),
                data.getColor(),
                data.getSoundUri(),
                false,
                false
        );
        NotificationHelper.getInstance().show(content);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        // Messages without a notification part are dropped before any parsing.
        if (message.getNotification() == null) {
            Log.e(TAG, "Received remote message with notification that is null");
            return;
        }

        PushData pushData = new PushData(this, message);
        if (pushData.isValid()) {
            sendNotification(pushData);
        } else {
            Log.e(TAG, "Failed to create push notification for remote message: " + message);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.i(TAG, "Refreshed push token");
        // Subscriptions are resynced so the topics match the stored preferences.
        PushNotifications.syncSubscriptions();
    }
}
