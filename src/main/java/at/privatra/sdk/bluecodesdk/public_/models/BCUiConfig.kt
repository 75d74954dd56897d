package at.privatra.sdk.bluecodesdk.public_.models

import android.location.Location
import androidx.annotation.ColorInt
import at.privatra.sdk.token.BCDomain

/** Holds customization options for privatra UI.
 * Create an instance of this class to set custom configuration of any kind
 */
public data class BCUiConfig(
  val appScheme: String? = null,
  val loyaltyData: BCUiLoyaltyData? = null,
  var sdkHost: String? = null,
  val sdkEnvironment: BCUiEnvironment = BCUiEnvironment.PRODUCTION,
  var hostAppUserId: String? = null,
  val forceDefaultLocation: Boolean = false,
  val defaultLocation: Location? = null,
  val sendNotificationOnPaymentSuccess: Boolean = true,
  var urlScheme: String? = null,
  var remotePushNotification: BCUiRemotePushNotification? = null,
  val supportedLanguages: List<BCUiLanguage>,
  val enableWelcomePage: Boolean = true,
  val welcomePageVideo: String? = null,
  val isVideoLooping: Boolean? = null,
  val isVideoAutoPlaying: Boolean? = null,
  @ColorInt val welcomePagePrimaryColor: Int? = null,
  @ColorInt val welcomePageSecondaryColor: Int? = null,
  val appSupportsDarkMode: Boolean = false,
  val enableTransparentBackground: Boolean = false,
  val enableLegalPage: Boolean = true,
  val disableStatusBarColorOverride: Boolean = false,
  val customTheme: BCUiCustomTheme? = null,
  val domain: BCDomain = BCDomain.BCE,
  val openSettingsOnUnlock: Boolean = false,
  val customTextJSON: String? = null,
  val extendedCustomTextJSON: String? = null,
  val legalTheme: BCUiCustomLegalTheme? = null,
  var merchantSuggestionSchemeJSON: String? = null,
  var merchantSuggestionThemeJSON: String? = null,
  var customMerchantSuggestionsJSON: String? = null,
  var enableAutoBrightness: Boolean = true,
)
