package de.zalrinia.amfa.feature.notification

import androidx.annotation.StringRes

import de.zalrinia.amfa.StringResourceIds

/**
 * The kind of a push message (data field "type") and of the screen its tap opens
 * (DeepLinkHandler). Each kind posts on its channel, under its own group summary.
 */
enum class DeepLinkType(val channelType: NotificationChannelType, @StringRes val titleResId: Int) {
    GAME_START(NotificationChannelType.MATCH_START, StringResourceIds.gameStartTitle),
    GAME_END(NotificationChannelType.MATCH_END, StringResourceIds.gameEndTitle),
    ADLER_GOAL(NotificationChannelType.GOAL_ADLER, StringResourceIds.adlerGoalTitle),
    ENEMY_GOAL(NotificationChannelType.GOAL_ENEMY, StringResourceIds.enemyGoalTitle),
    NEWS(NotificationChannelType.NEWS, StringResourceIds.newsTitle),
    EVENT(NotificationChannelType.NEWS, StringResourceIds.eventTitle),
    WEB_RADIO(NotificationChannelType.RADIO, StringResourceIds.webRadioName),
    COUPON(NotificationChannelType.ARENA, StringResourceIds.couponTitle),
    ARENA(NotificationChannelType.ARENA, StringResourceIds.arenaTitle),
    ARENA_DETAIL(NotificationChannelType.ARENA, StringResourceIds.arenaTitle),
    MY_HOME_GAME(NotificationChannelType.MY_HOME_GAME, StringResourceIds.myHomeGameTitle);

    /** Notification id of this kind's group summary. */
    val summaryId: Int get() = name.hashCode()

    /** Notification id of one item of this kind: a new push for the same content replaces it. */
    fun idFor(id: Long): Int = "$name$id".hashCode()
}
