/*
 * Builds SAP server URLs for avatars and shop item images and maps numeric error codes to
 * localized strings. The base URL is read from the settings on each call, so a changed server
 * setting is used by the next URL built.
 */
package de.zalrinia.amfa.common.networking.service;

import android.content.Context;
import android.view.View;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.preferences.SettingsPreferences;

import java.util.IllegalFormatConversionException;

public class ApiHelper {

    public static String getAvatarUploadUrl() {
        return String.format("%s/users/avatar", getApiBaseUrl());
    }

    public static String getUserAvatarUrl(String userId) {
        return String.format("%s/users/%s/avatar", getApiBaseUrl(), userId);
    }

    // Looks up the string resource "error_code_<code>", falling back to a generic message
    public static String getErrorMessage(int errorCode) {
        final Context context = AMFAApplication.getContext();

        String errorString = "error_code_" + errorCode;

        // getIdentifier returns 0 when no resource matches, so code 401 uses error_code_401 if
        // that string exists and otherwise the fallback message.
        return context.getString(context.getResources().getIdentifier(errorString, "string", context.getPackageName()) > 0
                ? context.getResources().getIdentifier(errorString, "string", context.getPackageName())
                : StringResourceIds.error_message_fallback);
    }

    public static String getShopItemImageUrl(View view, String itemUUID) {
        int width = ViewUtils.getViewSize(view).x;

        // A width of zero or less from the view falls back to the screen width, e.g. 0 becomes
        // 1080 on a 1080-pixel screen.
        if (width <= 0) {
            width = ViewUtils.getScreenSize().x;
        }

        try {
            return String.format(getApiBaseUrl() + "/shop/items/%s/image?width=%d", itemUUID, width);
        } catch (IllegalFormatConversionException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getApiBaseUrl() {
        return SettingsPreferences.getInstance().getSapServerUrl();
    }

}
