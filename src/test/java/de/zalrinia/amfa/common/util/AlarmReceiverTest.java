package de.zalrinia.amfa.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import de.zalrinia.amfa.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The alarm receiver (registered in the manifest; nothing in the app schedules it yet): an alarm's
 * intent becomes a notification titled by its "title" extra on the "match" channel, whose tap
 * sends that intent on.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void anAlarmPostsItsTitleOnTheMatchChannel() {
        Application app = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent(app, MainActivity.class).putExtra("title", "Bully in 30 Minuten");

        new AlarmReceiver().onReceive(app, alarm);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull(notification);
        assertEquals("mainChannelId", notification.getChannelId());
        assertEquals("match", String.valueOf(manager.getNotificationChannel("mainChannelId").getName()));
        assertEquals("Bully in 30 Minuten", shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, tap.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
