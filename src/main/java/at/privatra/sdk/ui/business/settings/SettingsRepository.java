package at.privatra.sdk.ui.business.settings;

import androidx.core.os.LocaleListCompat;

import at.privatra.sdk.token.BCLanguage;
import at.privatra.sdk.token.BCTutorial;
import at.privatra.sdk.ui.business.models.MCommerceData;
import at.privatra.sdk.ui.business.models.MiniAppData;

import java.util.List;

import ze.d_2;

/**
 * Holds the UI SDK settings: config, locales, MiniApp and M-Commerce data, and the URL-scheme
 * clearing flag.
 */
public interface SettingsRepository {

    boolean isTestEnvironment();

    void setConfig(BCUiConfig config);

    /**
     * Fetches the currently set {@link BCUiConfig}.
     */
    BCUiConfig getConfig();

    LocaleListCompat getLocales();

    List<BCLanguage> getSupportedLanguages();

    String getUserAgent();

    String getRetailer();

    String getLookupData();

    String getPromoCode();

    String getLoyaltyData();

    /**
     * Sets the MiniApp data.
     */
    void setMiniAppData(MiniAppData miniAppData);

    /**
     * Get the MiniApp data.
     */
    MiniAppData getMiniAppData();

    /**
     * Sets the MiniApp id.
     */
    void setMiniAppId(String miniAppId);

    /**
     * Gets the MiniApp id.
     */
    String getMiniAppId();

    /**
     * Gets the M-Commerce data.
     */
    MCommerceData getMCommerceData();

    /**
     * The BCTutorial arrives through the completion, since the return is declared only as Object.
     */
    Object requestTutorial(d_2<? super BCTutorial> completion);

    /**
     * Read back through getClearUrlSchemeOnBackground; clearUrlScheme is a separate call.
     */
    void setClearUrlSchemeOnBackground(boolean clearUrlScheme);

    /**
     * Returns if clearing the UrlScheme on background is enabled.
     */
    boolean getClearUrlSchemeOnBackground();

    void clearUrlScheme();
}
