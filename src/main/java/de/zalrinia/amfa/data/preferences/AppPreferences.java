/*
 * Holds app-level state, such as whether push permission was already requested, photo frame values
 * and the database's app version, in a preference file named "PREFERENCES_APP". A single lazily
 * created instance is shared through getInstance. Photo frame entries are keyed per index by
 * appending the index to a fixed prefix.
 */
package de.zalrinia.amfa.data.preferences;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.xrandroid.data.PreferenceStore;

public class AppPreferences extends PreferenceStore {

    private static AppPreferences instance;

    /**
     * Reads AMFAApplication's context at construction, so the first getInstance call must happen
     * after that context is available.
     */
    private AppPreferences() {
        super(AMFAApplication.getAppContext(), "PREFERENCES_APP");
    }

    public static AppPreferences getInstance() {
        if (instance == null)
            instance = new AppPreferences();
        return instance;
    }

    public boolean isAskedForPushNotificationPermissionOnce() {
        return getBoolean("askedForPushNotificationPermissionOnce");
    }

    /**
     * The index is appended to the key, so i = 2 reads "photoFrame2"; setPhotoFrame writes the
     * same key.
     */
    public int getPhotoFrame(int i) {
        return getInt("photoFrame" + i);
    }

    public long getPhotoFrameUpdated() {
        return getLong("photoFrameUpdated");
    }

    public int getPhotoThumbFrame(int i) {
        return getInt("photoThumbFrame" + i);
    }

    public void setAskedForPushNotificationPermissionOnce(boolean value) {
        put("askedForPushNotificationPermissionOnce", value);
    }

    public int getAppVersionForDB() {
        return getInt("appVersionForDB");
    }

    public void setIndoorHeaderImageId(int value) {
        put("indoorHeaderImageId", value);
    }

    /**
     * The value comes before the index here, the reverse of the key-building order in
     * getPhotoFrame.
     */
    public void setPhotoFrame(int value, int i) {
        put("photoFrame" + i, value);
    }

    public void setPhotoFrameUpdated(long value) {
        put("photoFrameUpdated", value);
    }

    public void setPhotoThumbFrame(int value, int i) {
        put("photoThumbFrame" + i, value);
    }

    public void setAppVersionForDB(int value) {
        put("appVersionForDB", value);
    }
}
