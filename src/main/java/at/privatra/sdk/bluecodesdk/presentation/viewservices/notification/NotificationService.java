package at.privatra.sdk.bluecodesdk.presentation.viewservices.notification;

import android.content.Context;

public interface NotificationService {
    /**
     * tag links a scheduled notification to cancelNotification; delayMillis is boxed, so null is
     * allowed by type.
     */
    void scheduleNotification(
            Context context,
            String tag,
            String title,
            String message,
            Integer delayMillis,
            String deepLink);
    void cancelNotification(Context context, String notificationId);
}
