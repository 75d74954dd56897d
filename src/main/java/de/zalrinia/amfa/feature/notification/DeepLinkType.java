package de.zalrinia.amfa.feature.notification;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import de.zalrinia.amfa.R;

/**
 * What a push message (data key "type") or a tap on its notification (extra "type") is about:
 * the channel its notification is posted on, the title it falls back to, and the screen
 * DeepLinkHandler opens for it.
 */
public enum DeepLinkType {
    GAME_START(NotificationChannelType.MATCH_START, R.string.push_title_game_start),
    GAME_END(NotificationChannelType.MATCH_END, R.string.push_title_game_end),
    ADLER_GOAL(NotificationChannelType.GOAL_ADLER, R.string.push_title_adler_goal),
    ENEMY_GOAL(NotificationChannelType.GOAL_ENEMY, R.string.push_title_enemy_goal),
    NEWS(NotificationChannelType.NEWS, R.string.push_title_news),
    EVENT(NotificationChannelType.NEWS, R.string.push_title_event),
    WEB_RADIO(NotificationChannelType.RADIO, R.string.push_title_web_radio),
    COUPON(NotificationChannelType.NEWS, R.string.push_title_coupon),
    ARENA(NotificationChannelType.ARENA, R.string.push_title_arena),
    ARENA_DETAIL(NotificationChannelType.ARENA, R.string.push_title_arena),
    MY_HOME_GAME(NotificationChannelType.MY_HOME_GAME, R.string.push_title_my_home_game);

    @NonNull
    private final NotificationChannelType channelType;
    @StringRes
    private final int titleResId;

    DeepLinkType(@NonNull NotificationChannelType channelType, @StringRes int titleResId) {
        this.channelType = channelType;
        this.titleResId = titleResId;
    }

    @NonNull
    public NotificationChannelType getChannelType() {
        return channelType;
    }

    @StringRes
    public int getTitleResId() {
        return titleResId;
    }

    /**
     * Notification id of this type's group summary.
     */
    public int getSummaryId() {
        return ordinal() + 1;
    }

    /**
     * Notification id of one item of this type, so a second message about the same item replaces
     * the first and different items stand side by side.
     */
    public int idFor(long id) {
        return (name() + ":" + id).hashCode();
    }
}
