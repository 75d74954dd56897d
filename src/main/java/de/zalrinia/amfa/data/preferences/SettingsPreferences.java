/*
 * Keeps user settings, dashboard texts, sponsor and background positions, and server URLs in a
 * PreferenceStore built from the application context alone. One lazily created instance is shared
 * through getInstance. Many getters pass a fallback to getValue, such as the shop id, the server
 * URLs and the analytics and countdown flags, so they return a built-in default when nothing is
 * stored. Several string setters store "" in place of null. The push setting's default depends on
 * the Android version, which NotificationSupport decides once.
 */
package de.zalrinia.amfa.data.preferences;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.xrandroid.data.PreferenceStore;

import org.joda.time.DateTime;

/**
 * Singleton that stores the app's settings preferences.
 */
public class SettingsPreferences extends PreferenceStore {

    private static SettingsPreferences instance;

    /**
     * Needs AMFAApplication's context to exist by the first getInstance call.
     */
    private SettingsPreferences() {
        super(AMFAApplication.getAppContext());
    }

    public static SettingsPreferences getInstance() {
        if (instance == null)
            instance = new SettingsPreferences();
        return instance;
    }

    public String getTicketShopId() {
        return getValue("ticketShopId", "121");
    }

    public String getTicketingBaseUrl() {
        return getValue("ticketingBaseUrl", "https://tickets.venue.example");
    }

    public boolean isAnalyticsEnabled() {
        return getValue("analyticsEnabled", Boolean.TRUE);
    }

    /**
     * Defaults to false, so this flag is only on after an explicit write under "privaTraStage".
     */
    public boolean isPrivaTraStage() {
        return getValue("privaTraStage", Boolean.FALSE);
    }

    public boolean isPushEnabled() {
        // With no stored choice, push counts as enabled only on devices below Android 13 (API 33,
        // TIRAMISU).
        return getValue("pushEnabled", NotificationSupport.BELOW_ANDROID_13);
    }

    public void setArenaWelcomeMessage(String value) {
        // Replacing null with "" means the stored value is never null, which the paired getters
        // rely on when returning it.
        put("arenaWelcomeMessage", value == null ? "" : value);
    }

    public void setArenaWelcomeTitle(String value) {
        put("arenaWelcomeTitle", value == null ? "" : value);
    }

    public void setBackgroundImageCount(int value) {
        put("backgroundImageCount", value);
    }

    public void setLastStartDate(long value) {
        put("lastStartDate", value);
    }

    public void setBackgroundImageId(int value) {
        put("backgroundImageId", value);
    }

    public void setDashboardHead(String value) {
        put("dashboardHead", value == null ? "" : value);
    }

    public void setDashboardIsSeasonEnd(boolean value) {
        put("dashboardIsSeasonEnd", value);
    }

    public void setDashboardLabel(@Nullable String value) {
        // The empty-string substitution backs getDashboardLabel's @NonNull promise whenever a
        // label has been written.
        put("dashboardLabel", value == null ? "" : value);
    }

    public void setDashboardSub(String value) {
        put("dashboardSub", value == null ? "" : value);
    }

    public void setEmail(String value) {
        // Unlike the dashboard strings, email and password are stored as given, with no null
        // substitution.
        put("email", value);
    }

    public void setAnalyticsEnabled(boolean value) {
        put("analyticsEnabled", value);
    }

    public void setSponsorLastPosition(int value) {
        put("sponsorLastPosition", value);
    }

    public void setLastUpdateHomeInMillis(DateTime value) {
        // Stored as epoch milliseconds; passing a null DateTime throws at getMillis().
        put("lastUpdateHomeInMillis", value.getMillis());
    }

    public void setPassword(String value) {
        put("password", value);
    }

    public void setPushEnabled(boolean value) {
        put("pushEnabled", value);
    }

    public void setChowChl(boolean value) {
        put("chowChl", value);
    }

    public void setShowCountdown(boolean value) {
        put("showCountdown", value);
    }

    public void setSponsorImageCurrentIndex(int value) {
        put("sponsorImageCurrentIndex", value);
    }

    public String getArenaShopUrl() {
        return getValue("arenaShopUrl", "https://mobileorder.venue.example/ccos/mobileorderui");
    }

    public int getBackgroundImageCount() {
        // Read with getInt and no explicit fallback, while getBackgroundImageId passes 0 to
        // getValue.
        return getInt("backgroundImageCount");
    }

    public long getLastStartDate() {
        return getValue("lastStartDate", 0L);
    }

    public int getBackgroundImageId() {
        return getValue("backgroundImageId", 0);
    }

    public String getDashboardHead() {
        return getString("dashboardHead");
    }

    public boolean isDashboardIsSeasonEnd() {
        return getBoolean("dashboardIsSeasonEnd");
    }

    @NonNull
    public String getDashboardLabel() {
        return getString("dashboardLabel");
    }

    public String getDashboardSub() {
        return getString("dashboardSub");
    }

    public String getEmail() {
        return getString("email");
    }

    public int getSponsorLastPosition() {
        return getValue("sponsorLastPosition", 0);
    }

    public DateTime getLastUpdateHomeInMillis() {
        // Rebuilds the DateTime from the stored milliseconds, mirroring setLastUpdateHomeInMillis.
        return new DateTime(getLong("lastUpdateHomeInMillis"));
    }

    public String getPassword() {
        return getString("password");
    }

    public String getSapServerUrl() {
        return getValue("sapServerUrl", "https://cco.club.example/ccocs/api");
    }

    /**
     * The club JSON API's server (AdlerUrls.BASE_URL adds the API path).
     */
    public String getAdlerServerUrl() {
        return getValue("adlerServerUrl", "https://team.example");
    }

    public String getParkingServerUrl() {
        return getValue("parkingServerUrl", "https://www.parken-mannheim.de/");
    }

    public boolean isShowCountdown() {
        return getValue("showCountdown", Boolean.TRUE);
    }

    public int getSponsorImageCurrentIndex() {
        return getInt("sponsorImageCurrentIndex");
    }

    public static class NotificationSupport {
        /**
         * Computed once when the class initializes; it is true only when the device's SDK_INT is
         * below TIRAMISU (33).
         */
        public static final boolean BELOW_ANDROID_13 = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }
}
