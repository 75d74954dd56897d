/*
 * Bundles the settings a host app hands to the UI SDK into one data class, giving value equality
 * and copy() over all of them.
 */
package at.privatra.sdk.ui.business.settings

import android.location.Location
import android.net.Uri
import androidx.annotation.ColorInt
import at.privatra.sdk.ui.business.models.BCUiEnvironment
import at.privatra.sdk.ui.business.models.BCUiLanguage
import at.privatra.sdk.ui.business.models.BCUiLoyaltyData

/**
 * Only supportedLanguages has no default, so every caller must pass it; sdkHost, hostAppUserId and
 * urlScheme are var, so a held instance can be changed in place, as the settings repository does
 * when clearing urlScheme.
 */
data class BCUiConfig(
    val appScheme: String? = null,
    val loyaltyData: BCUiLoyaltyData? = null,
    var sdkHost: String? = null,
    val sdkEnvironment: BCUiEnvironment = BCUiEnvironment.PRODUCTION,
    var hostAppUserId: String? = null,
    val forceDefaultLocation: Boolean = false,
    val defaultLocation: Location? = null,
    val sendNotificationOnPaymentSuccess: Boolean = true,
    var urlScheme: String? = null,
    val supportedLanguages: List<BCUiLanguage>,
    val enableWelcomePage: Boolean = true,
    val welcomePageVideo: Uri? = null,
    @ColorInt val welcomePagePrimaryColor: Int? = null,
    @ColorInt val welcomePageSecondaryColor: Int? = null,
    val appSupportsDarkMode: Boolean = false,
    val enableTransparentBackground: Boolean = false,
    val enableLegalPage: Boolean = true,
    val appAllowsScreenshots: Boolean = false,
    val disableStatusBarColorOverride: Boolean = false,
    val enableBlueBuy: Boolean = true
)
