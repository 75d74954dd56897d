/*
 * Declares the settings contract the SDK works against. It has get and set pairs for the resume
 * flags, mini app id, UI config, debug URL, card index, tutorial flag and settings deep link. It
 * has read-only values such as the user agent, locales and supported languages, and clear methods
 * for stored schemes and push notification data. Defaults, storage and null handling belong to the
 * implementing class.
 */
package at.privatra.sdk.bluecodesdk.business.settings;

import androidx.core.os.LocaleListCompat;

import at.privatra.sdk.bluecodesdk.business.models.MCommerceData;
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig;
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage;
import at.privatra.sdk.token.BCLanguage;
import at.privatra.sdk.token.BCTutorial;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface SettingsRepository {
    void setAllowResumeMiniApp(boolean allow);

    boolean getAllowResumeMiniApp();

    void setAllowResumeOnboarding(boolean allow);

    boolean getAllowResumeOnboarding();

    void setMiniAppId(String miniAppId);

    String getMiniAppId();

    void setConfig(BCUiConfig config);

    BCUiConfig getConfig();

    String getUserAgent();

    boolean isTestEnvironment();

    String getDevDebugUrl();

    void setDevDebugUrl(String devDebugUrl);

    BCUiLanguage getCurrentLanguage();

    String getRetailer();

    String getPromoCode();

    void setCurrentCardIndex(String currentIndex);

    String getCurrentCardIndex();

    String getLoyaltyData();

    String getLookupData();

    LocaleListCompat getLocales();

    void setSettingsDeepLink(String deeplink);

    String getSettingsDeepLink();

    void clearUrlScheme();

    void clearMerchantSuggestionScheme();

    /**
     * This is a Kotlin suspend function as seen from Java: the returned Object is either the
     * BCTutorial or the coroutine suspension marker, and after that marker the result arrives
     * later through the continuation.
     */
    Object requestTutorial(Continuation<? super BCTutorial> continuation);

    boolean getShowTutorial();

    void setShowTutorial(boolean showTutorial);

    MCommerceData getMCommerceData();

    List<BCLanguage> getSupportedLanguages();

    void clearRemotePushNotification();

}
