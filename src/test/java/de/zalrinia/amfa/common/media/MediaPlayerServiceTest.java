/*
 * Tests the web radio under Robolectric. It checks that MainActivity.startRadio sends a start
 * intent for MediaPlayerService, that the service then enters the foreground with a notification
 * on the radio channel, and that playback begins once the shadow media player reports the stream
 * prepared. The test object subscribes itself to the event bus, where onEvent sets playing when a
 * PlaybackStartedEvent arrives. A second test records every ShadowMediaPlayer created and checks
 * that a second start command ends the first player.
 */
package de.zalrinia.amfa.common.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.PlaybackStartedEvent;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.feature.notification.NotificationChannelType;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.SharedStandIns;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The web radio: MainActivity.startRadio starts MediaPlayerService, which goes to the foreground
 * with its notification on the radio channel and plays the stream once it is prepared.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {

    /**
     * Registered with ShadowMediaPlayer in setUp; the shadow player has media info only for data
     * sources added this way.
     */
    private static final String STREAM = "https://stream.example/radio/mp3-128/app";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Stays false until a PlaybackStartedEvent reaches onEvent while the test is registered.
     */
    private boolean playing;

    @Before
    public void setUp() throws Throwable {
        MainThread.deliverCallbacksOnMainLooper();
        SharedStandIns.pointAppAt();
        // The host's media player knows the stream: it is prepared after 100 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60_000, 100));
    }

    /**
     * Receives PlaybackStartedEvent through EventBusHelper while this test object is registered.
     */
    public void onEvent(PlaybackStartedEvent event) {
        playing = true;
    }

    @Test
    public void startRadioRunsTheServiceInTheForegroundWithItsNotification() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains any services started while the activity was being set up, so the next read
        // returns the one started by startRadio.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }
        activity.startRadio();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("startRadio starts a service", started);
        assertEquals(MediaPlayerService.class.getName(), started.getComponent().getClassName());

        // The test is registered only while the service runs and is unregistered in finally, so a
        // failed assertion does not leave it subscribed.
        EventBusHelper.register(this);
        try {
            ServiceController<MediaPlayerService> controller =
                    Robolectric.buildService(MediaPlayerService.class, started).create().startCommand(0, 1);
            MediaPlayerService service = controller.get();

            Notification notification = shadowOf(service).getLastForegroundNotification();
            assertNotNull("the service is in the foreground", notification);
            assertEquals(2342234, shadowOf(service).getLastForegroundNotificationId());
            // The channel id is compared with the text of the RADIO channel's name resource.
            String radio = context.getString(NotificationChannelType.RADIO.getNameRes());
            assertEquals(radio, notification.getChannelId());
            assertEquals(context.getString(StringResourceIds.webRadioName),
                    shadowOf(notification).getContentTitle().toString());
            // The radio's channel is quiet and shows no badge.
            NotificationChannel channel = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotificationChannel(radio);
            assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
            assertFalse(channel.canShowBadge());

            // Playback starts once the stream is prepared, and the app hears of it.
            assertFalse(playing);
            // 200 ms is enough to pass the 100 ms preparation delay, after which playback starts
            // and the event is delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(playing);

            controller.destroy();
        } finally {
            EventBusHelper.unregister(this);
        }
    }

    @Test
    public void aSecondStartReleasesTheFirstStream() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records each player's shadow in creation order, so index 0 belongs to the first start.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ServiceController<MediaPlayerService> controller = Robolectric.buildService(MediaPlayerService.class,
                new Intent(context, MediaPlayerService.class)).create().startCommand(0, 1).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Only the second player streams.
        assertEquals(2, players.size());
        // END is the shadow player's state after release.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        controller.destroy();
    }
}
