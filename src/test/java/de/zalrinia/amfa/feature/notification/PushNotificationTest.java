/*
 * Creates PushListenerService through Robolectric, hands it messages built by PushDataTest.message
 * and reads the shadow NotificationManager: posted notifications, their channels and the pending
 * intents behind taps. Group summaries are left out of items, so counts and order reflect
 * messages. A tap is replayed by building MainActivity with the saved intent and waiting for the
 * fragment it shows. setUp points the app at the club API before any activity is built.
 */
package de.zalrinia.amfa.feature.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StyleResourceIds;
import de.zalrinia.amfa.common.util.FileUtils;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.feature.gameday.livecenter.LiveCenterFragment;
import de.zalrinia.amfa.feature.team.news.NewsDetailFragment;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.SharedStandIns;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message as Firebase hands it to PushListenerService: its notification is posted on the
 * channel of its type (with the channel's raw sound), and a tap on it opens its screen in
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() throws Throwable {
        MainThread.deliverCallbacksOnMainLooper();
        SharedStandIns.pointAppAt();
    }

    private void receive(String type, String id, String body) {
        // A new service is created for each message, while notifications pile up in the one
        // manager across a test's calls.
        PushListenerService service = Robolectric.buildService(PushListenerService.class).create().get();
        service.onMessageReceived(PushDataTest.message(type, id, body, null));
    }

    /** The posted notifications that are not group summaries. */
    private List<Notification> items() {
        List<Notification> items = new ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Keeps only notifications without FLAG_GROUP_SUMMARY. Example: four messages that
            // post eight notifications give four items.
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) == 0) items.add(n);
        }
        return items;
    }

    private String channelId(NotificationChannelType type) {
        // A channel's id is the string of its type's name resource, so expected ids are built the
        // same way.
        return context.getString(type.getNameRes());
    }

    /** The intent the notification's tap sends to MainActivity. */
    private static Intent tapOf(Notification notification) {
        // The shadow keeps the intent the pending intent would send, so the tap can be replayed
        // without the system.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aGoalMessagePostsOnTheGoalChannelAndItsTapOpensTheLiveCenter() {
        receive("ENEMY_GOAL", null, "1:1 durch den Gegner");

        List<Notification> items = items();
        // Exactly one item, meaning the group summary is not counted.
        assertEquals(1, items.size());
        Notification goal = items.get(0);
        assertEquals(channelId(NotificationChannelType.GOAL_ENEMY), goal.getChannelId());
        assertEquals("1:1 durch den Gegner", shadowOf(goal).getContentText().toString());
        // The channel plays the goal sound of res/raw.
        NotificationChannel channel = manager.getNotificationChannel(goal.getChannelId());
        assertNotNull(channel);
        // The goal channel is high importance, so its sound alerts.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        Uri sound = FileUtils.getResourceUri(StyleResourceIds.goalEnemySound);
        assertEquals(sound, channel.getSound());
        assertEquals("android.resource://" + context.getPackageName() + "/raw/goal_enemy_sound", sound.toString());

        Intent tap = tapOf(goal);
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The type travels as a serializable DeepLinkType, not as a string.
        assertEquals(DeepLinkType.ENEMY_GOAL, tap.getSerializableExtra("type"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Screens.await("the live center", () -> activity.getCurrentFragment() instanceof LiveCenterFragment);
    }

    @Test
    public void aNewsMessageOpensItsArticle() {
        receive("NEWS", "3002", "Neuer Artikel");

        Notification news = items().get(0);
        assertEquals(channelId(NotificationChannelType.NEWS), news.getChannelId());
        Intent tap = tapOf(news);
        // The string id "3002" from the message arrives as a long extra.
        assertEquals(3002L, tap.getLongExtra("id", 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Screens.await("the article", () -> activity.getCurrentFragment() instanceof NewsDetailFragment);
        // The fragment argument is an int, while the tap's extra was a long.
        assertEquals(3002, activity.getCurrentFragment().requireArguments().getInt("newsServerId"));
        // The article is not stored yet: the news list behind it loads it from the club API.
        Screens.await("the article stored", () -> ServiceProvider.getNewsService().getNewsById(3002) != null);
        // After the article is stored and all work has run, the article must still be the current
        // screen, so loading the list behind it does not navigate away.
        Screens.idle();
        assertTrue(activity.getCurrentFragment() instanceof NewsDetailFragment);
    }

    @Test
    public void eachTypePostsOnTheChannelOfItsKindUnderItsGroupSummary() {
        receive("ADLER_GOAL", null, "1:0");
        receive("GAME_START", null, "Bully");
        receive("EVENT", null, "Autogrammstunde");
        receive("MY_HOME_GAME", null, "Parken");

        List<String> channels = new ArrayList<>();
        for (Notification n : items()) channels.add(n.getChannelId());
        // The order of channels follows the order in which the messages were received.
        assertEquals(List.of(channelId(NotificationChannelType.GOAL_ADLER),
                channelId(NotificationChannelType.MATCH_START),
                // Events share the news channel.
                channelId(NotificationChannelType.NEWS),
                channelId(NotificationChannelType.MY_HOME_GAME)), channels);
        // Each item comes with the summary of its group: two per message.
        assertEquals(8, shadowOf(manager).size());
        // The summary is posted under the type's own summary id.
        assertNotNull(shadowOf(manager).getNotification(DeepLinkType.ADLER_GOAL.getSummaryId()));
        // Channels without a sound of their own keep the default one.
        assertEquals(android.provider.Settings.System.DEFAULT_NOTIFICATION_URI,
                manager.getNotificationChannel(channelId(NotificationChannelType.MY_HOME_GAME)).getSound());
    }

    @Test
    public void aMessageWithoutTypeOrBodyPostsNothing() {
        // One message lacks a type and the other a body. getAllNotifications includes summaries,
        // so an empty result means not even a summary was posted.
        receive(null, null, "text");
        receive("NEWS", "1", null);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
