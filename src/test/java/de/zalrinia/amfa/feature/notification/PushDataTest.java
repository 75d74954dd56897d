/*
 * Builds RemoteMessage objects from Bundle keys as Firebase stores them and checks what PushData
 * derives from each: channel type, sound URI, title, news id and validity. Some checks read
 * DeepLinkType's channel mapping directly, without a message. The message helper is
 * package-private and static so PushNotificationTest can reuse it.
 */
package de.zalrinia.amfa.feature.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.zalrinia.amfa.common.util.FileUtils;

/**
 * A push message as Firebase delivers it: its type picks the channel, and the channel's sound
 * stands in for a sound the message does not name.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * "gcm.n.e" is set on every message. A null id, body or sound leaves its key out entirely, so
     * PushData sees the field as absent rather than empty.
     */
    static RemoteMessage message(String type, String id, String body, String sound) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("type", type);
        if (id != null) bundle.putString("id", id);
        if (body != null) bundle.putString("gcm.n.body", body);
        if (sound != null) bundle.putString("gcm.n.sound2", sound);
        return new RemoteMessage(bundle);
    }

    @Test
    public void eachKindPostsOnItsChannelWithItsSound() {
        PushData goal = new PushData(context, message("ENEMY_GOAL", null, "1:1", null));
        assertEquals(NotificationChannelType.GOAL_ENEMY, goal.getType().getChannelType());
        // No sound is named, so the goal channel's raw sound is expected instead.
        assertEquals(FileUtils.getResourceUri(de.zalrinia.amfa.StyleResourceIds.goalEnemySound), goal.getSoundUri());
        assertEquals(context.getString(DeepLinkType.ENEMY_GOAL.getTitleResId()), goal.getTitle());

        assertEquals(NotificationChannelType.MATCH_START, DeepLinkType.GAME_START.getChannelType());
        assertEquals(NotificationChannelType.RADIO, DeepLinkType.WEB_RADIO.getChannelType());
        assertEquals(NotificationChannelType.MY_HOME_GAME, DeepLinkType.MY_HOME_GAME.getChannelType());
    }

    @Test
    public void aNamedSoundAndANewsIdAreTakenFromTheMessage() {
        PushData news = new PushData(context, message("NEWS", "42", "Neuigkeiten", "match_end_sound"));
        assertTrue(news.isValid());
        assertEquals(42, news.getNewsId());
        // A named sound becomes a raw resource URI in the app's own package.
        assertEquals("android.resource://" + context.getPackageName() + "/raw/match_end_sound", news.getSoundUri().toString());
    }

    @Test
    public void aMessageWithoutBodyOrWithANonNumericIdIsHandledAsTheCodeSays() {
        // Without a body the message is invalid, even for a known type.
        assertFalse(new PushData(context, message("GAME_END", null, null, null)).isValid());
        PushData news = new PushData(context, message("NEWS", "x", "text", null));
        assertTrue(news.isValid());
        // A non-numeric id such as "x" gives news id 0, and the message still counts as valid.
        assertEquals(0, news.getNewsId());
    }

    @Test
    public void aMessageOfATypeTheAppDoesNotKnowIsInvalid() {
        // A type that is not a DeepLinkType makes the message invalid, even with a body.
        assertFalse(new PushData(context, message("SEASON_TICKET_OFFER", null, "Neu", null)).isValid());
    }
}
