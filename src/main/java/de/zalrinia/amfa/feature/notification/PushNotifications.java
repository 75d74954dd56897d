/*
 * Keeps Firebase topic subscriptions in line with local settings stored in SettingsPreferences.
 * Each Topic supplies its server topic name, its preference key and its default; setSubscribed
 * changes one topic and stores the choice, syncSubscriptions replays all topics against the global
 * push switch, and requestToken fetches the messaging token asynchronously.
 */
package de.zalrinia.amfa.feature.notification;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import de.zalrinia.amfa.AppConfig;
import de.zalrinia.amfa.data.preferences.SettingsPreferences;
import de.zalrinia.xrandroid.logger.Logger;

public class PushNotifications {

    private static final String TAG = PushNotifications.class.getSimpleName();

    public static boolean isEnabled(Topic topic) {
        // A topic with no stored value uses its default, and all four topics default to enabled.
        return SettingsPreferences.getInstance().getValue(Topic.getPreferenceKey(topic), Topic.isDefaultEnabled(topic));
    }

    private static void onTokenResult(TokenCallback callback, Task<String> task) {
        if (task.isSuccessful()) {
            callback.onTokenReceived(task.getResult());
        } else {
            Logger.error(TAG, "Failed to request token", task.getException());
            // The callback also runs on failure, with null, so callers must handle a missing
            // token.
            callback.onTokenReceived(null);
        }
    }

    public static void requestToken(TokenCallback callback) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onTokenResult(callback, task));
    }

    private static void subscribe(Topic topic, boolean persist) {
        // The log is written before the request is made and the returned Task is not observed, so
        // it does not confirm success.
        Log.d(TAG, "Subscribed to topic: " + Topic.getTopicName(topic));
        FirebaseMessaging.getInstance().subscribeToTopic(Topic.getTopicName(topic));
        if (persist)
            SettingsPreferences.getInstance().put(Topic.getPreferenceKey(topic), true);
    }

    public static void setSubscribed(Topic topic, boolean subscribed) {
        if (subscribed)
            subscribe(topic, true);
        else
            unsubscribe(topic, true);
    }

    private static void unsubscribe(Topic topic, boolean persist) {
        Log.d(TAG, "Unsubscribed from topic: " + Topic.getTopicName(topic));
        FirebaseMessaging.getInstance().unsubscribeFromTopic(Topic.getTopicName(topic));
        if (persist)
            SettingsPreferences.getInstance().put(Topic.getPreferenceKey(topic), false);
    }

    /**
     * Makes sure the subscriptions are in sync with local preferences
     */
    public static void syncSubscriptions() {
        for (Topic topic : Topic.values()) {
            boolean topicEnabled = isEnabled(topic);
            // The global push switch is read again on each pass of the loop.
            boolean pushEnabled = SettingsPreferences.getInstance().isPushEnabled();

            if (topicEnabled && pushEnabled) {
                subscribe(topic, true);
            } else {
                // With push off, persist is false so the topic's stored choice survives: GOAL
                // stored as true is unsubscribed now but subscribed again once push is turned back
                // on.
                unsubscribe(topic, pushEnabled);
            }
        }
    }

    public enum Topic {

        GOAL("goal", "pushGoalEnabled", true),
        GAME("game", "pushStatusEnabled", true),
        NEWS("news", "pushNewsEnabled", true),
        MY_HOME_GAME("my_home_game", "pushMyHomeGameEnabled", true);

        private final String topicName;
        private final String preferenceKey;
        private final boolean defaultEnabled;

        Topic(
                String name,
                String preferenceKey,
                boolean defaultEnabled
        ) {
            // The prefix is chosen once, when the enum is initialised: GOAL becomes "de_goal", or
            // "de_test_goal" when AppConfig.isTest() is true.
            this.topicName = (AppConfig.isTest() ? "de_test_" : "de_") + name;
            this.preferenceKey = preferenceKey;
            this.defaultEnabled = defaultEnabled;
        }


        static String getTopicName(Topic topic) {
            return topic.topicName;
        }

        static boolean isDefaultEnabled(Topic topic) {
            return topic.defaultEnabled;
        }

        static String getPreferenceKey(Topic topic) {
            return topic.preferenceKey;
        }
    }

}
