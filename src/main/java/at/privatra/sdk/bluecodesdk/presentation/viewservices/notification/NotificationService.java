package at.privatra.sdk.bluecodesdk.presentation.viewservices.notification;

import android.content.Context;

public interface NotificationService {
    /**
     * notificationId links a scheduled notification to cancelNotification; interactionPriority is
     * boxed, so null is allowed by type.
     */
    void scheduleNotification(
            Context context,
            String inputTitle,
            String inputText,
            String notificationId,
            Integer interactionPriority,
            String deepLink);
    void cancelNotification(Context context, String notificationId);
}
