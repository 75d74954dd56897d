/*
 * Contract for reading and saving the chosen locale and whether the system locale is followed.
 */
package at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver.store;

import java.util.Locale;

public interface Lib__LingverLocaleStore {
    Locale getLocale();

    void persistLocale(Locale locale);

    boolean isFollowingSystemLocale();

    void setFollowSystemLocale(boolean followSystem);
}
