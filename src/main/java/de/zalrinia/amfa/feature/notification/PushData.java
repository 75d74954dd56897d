/*
 * Turns an incoming Firebase RemoteMessage into the values a notification needs: deep link type,
 * news id, title, body, icon, sound and colour. The constructor parses everything at once; the
 * type is read first from the data map, and the other fields are parsed only when that type is
 * known, because the title and sound fallbacks come from it. isValid then tells the caller whether
 * a type and a non-empty body were found; fields left unparsed keep their zero or null defaults.
 */
package de.zalrinia.amfa.feature.notification;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.common.file.ResourceUriBuilder;

public class PushData {

    private static final String TAG = PushData.class.getSimpleName();

    private final Context context;
    private final RemoteMessage message;

    @ColorInt
    private int color;
    private long newsId;
    @DrawableRes
    private int defaultIconRes;
    private String body;
    @DrawableRes
    private int iconRes;
    private Uri soundUri;
    private String title;
    private DeepLinkType type;

    PushData(@NonNull Context context, @NonNull RemoteMessage message) {
        this.context = context;
        this.message = message;
        parse();
    }

    private void parse() {
        parseType();
        // A missing or unknown type stops here, leaving every other field at its default so
        // isValid returns false.
        if (type != null) {
            parseNewsId();
            parseTitleAndBody();
            parseIcon();
            parseSound();
            parseColor();
        }
    }

    private void parseColor() {
        if (message.getNotification() != null) {
            String colorValue = message.getNotification().getColor();
            // An empty or absent colour string falls back to the app's blue; otherwise
            // Color.parseColor reads it, such as "#FF0000", and throws IllegalArgumentException
            // for a string it cannot read.
            color = TextUtils.isEmpty(colorValue) ? ContextCompat.getColor(context, ColorIds.blue) : Color.parseColor(colorValue);
        }
    }

    private void parseIcon() {
        if (message.getNotification() != null) {
            String iconName = message.getNotification().getIcon();
            // getIdentifier looks a drawable up by name in this package and returns 0 when none
            // matches.
            if (iconName != null)
                iconRes = context.getResources()
                        .getIdentifier(iconName, "drawable", context.getPackageName());
        }
        // A 0 id, from no notification, no icon name or an unknown name, falls back to the
        // standard notification icon.
        iconRes = iconRes == 0 ? DrawableIds.icNotification : iconRes;
        defaultIconRes = DrawableIds.icNotificationDefault;
    }

    private void parseNewsId() {
        // Only NEWS links carry an id; "42" parses to 42, while a missing or non-numeric id such
        // as "abc" is logged and newsId stays 0.
        if (type == DeepLinkType.NEWS) {
            String id = message.getData().get("id");
            if (id == null || TextUtils.isEmpty(id)) {
                Log.e(TAG, "Failed to show news notification with null id: " + message);
            } else {
                try {
                    newsId = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    private void parseSound() {
        if (message.getNotification() != null) {
            String soundName = message.getNotification().getSound();
            if (soundName != null)
                soundUri = ResourceUriBuilder.INSTANCE.getRawResourceUri(context.getPackageName(), soundName);
        }
        // type is non-null here because parse runs this only after a known type; without a named
        // sound the channel's sound is used.
        soundUri = soundUri == null ? type.getChannelType().getSoundUri() : soundUri;
    }

    private void parseTitleAndBody() {
        RemoteMessage.Notification notification = message.getNotification();
        if (notification != null) {
            // A missing title falls back to the type's own title string.
            title = notification.getTitle() != null ? notification.getTitle() : context.getString(type.getTitleResId());
            body = notification.getBody();
        }
    }

    private void parseType() {
        String typeName = message.getData().get("type");
        // valueOf throws IllegalArgumentException for a name that matches no constant; type then
        // stays null.
        if (!TextUtils.isEmpty(typeName)) {
            try {
                type = DeepLinkType.valueOf(typeName);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Failed to init notification with unknown type: " + message);
            }
        } else
            Log.e(TAG, "Failed to init notification with null type: " + message);
    }

    public int getColor() {
        return color;
    }

    long getNewsId() {
        return newsId;
    }

    int getDefaultIconRes() {
        return defaultIconRes;
    }

    String getBody() {
        return body;
    }

    int getIconRes() {
        return iconRes;
    }

    Uri getSoundUri() {
        return soundUri;
    }

    String getTitle() {
        return title;
    }

    DeepLinkType getType() {
        return type;
    }

    /**
     * The body is set only when the message has a notification part, so a message without one is
     * never valid.
     */
    boolean isValid() {
        return type != null && !TextUtils.isEmpty(body);
    }
}
