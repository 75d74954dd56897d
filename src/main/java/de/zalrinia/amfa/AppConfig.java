package de.zalrinia.amfa;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Locale;

/**
 * Build and device settings the app reads in many places: the language of the device, the
 * FileProvider authority and whether this is a debug build.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean isGerman() {
        return Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public static boolean isEnglish() {
        return Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    /**
     * The authority of the app's FileProvider, as declared in the manifest.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static String getFileProviderAuthority(Context context) {
        return getAuthority(context);
    }

    public static boolean isDebugMode() {
        return (AMFAApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Debug builds are the test builds (push topics with a test prefix).
     */
    public static boolean isTest() {
        return isDebugMode();
    }
}
