/*
 * Bundles everything needed to show one notification. Color and sound are filled in from the
 * context and from the type's channel when the caller gives none. asSummary derives the group
 * summary variant, and webRadioContent builds the fixed content of the radio service.
 */
package de.zalrinia.amfa.feature.notification

import android.content.Context
import android.net.Uri

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import de.zalrinia.amfa.ColorIds
import de.zalrinia.amfa.DrawableIds
import de.zalrinia.amfa.StringResourceIds

/**
 * Domänenobjekt für eine Notification.
 */
data class NotificationContent(
    val context: Context,
    val notificationType: DeepLinkType,
    /**
     * ID des Inhalts bzw. -1, wenn es keine eigene ID gibt (z. B. Radio).
     */
    val id: Long,
    @DrawableRes val smallIconResId: Int,
    @DrawableRes val largeIconResId: Int,
    val title: String?,
    val message: String?,
    @ColorInt val color: Int = ContextCompat.getColor(context, ColorIds.notificationColor),
    val soundUri: Uri? = notificationType.channelType.soundUri,
    val isSummary: Boolean = false,
    val isService: Boolean = false
) {
    /**
     * copy keeps every other field, including id and type, so the summary shares the channel and
     * group of the original.
     */
    fun asSummary(): NotificationContent = copy(isSummary = true)

    companion object {
        /**
         * Feste Notification für den Web-Radio-Dienst.
         */
        fun webRadioContent(context: Context) = NotificationContent(
            context = context,
            notificationType = DeepLinkType.WEB_RADIO,
            id = -1,
            smallIconResId = DrawableIds.radioSmallIcon,
            largeIconResId = DrawableIds.radioLargeIcon,
            title = context.getString(StringResourceIds.webRadioName),
            message = context.getString(StringResourceIds.webRadioMessage),
            isSummary = false,
            isService = true
        )
    }
}
