/*
 * Turns an Android string resource into custom text from providers, falling back to the resource's
 * own text. The resource's entry name is first matched against the custom text item enum. Only if
 * that fails, and the token manager enables it, is the name matched against the extended item
 * enum. Both providers come from ProviderRepository, and the repositories are fetched lazily
 * through Koin. The language handed to providers is computed once from the first configured
 * locale.
 */
package at.privatra.sdk.ui.utils.strings

import android.content.Context
import androidx.annotation.StringRes
import at.privatra.sdk.token.BCLanguage
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.ui.business.models.BCUiLanguage
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.provider.BCUICustomTextItem
import at.privatra.sdk.ui.features.provider.BCUIExtendedCustomTextItem
import at.privatra.sdk.ui.injection.KoinComponent
import java.util.Locale

class BCCustomStringUtil {
    companion object : KoinComponent {
        private val providerRepository: ProviderRepository by lazy { getKoin().get<ProviderRepository>() }
        private val settingsRepository: SettingsRepository by lazy { getKoin().get() }

        /**
         * Fixed when the companion initialises: a first-locale language such as "de" becomes "DE"
         * for the enum lookup. An unknown value, an empty locale list or any other failure gives
         * EN.
         */
        private var currentLanguage: BCUiLanguage = try {
            BCUiLanguage.valueOf(settingsRepository.getLocales()[0]?.language?.uppercase(Locale.ROOT) ?: BCLanguage.EN.name)
        } catch (ignore: Exception) {
            BCUiLanguage.EN
        }

        fun getString(context: Context, @StringRes resourceId: Int): String {
            val defaultString = context.getString(resourceId)
            val resourceName = context.resources.getResourceEntryName(resourceId)
            val customTextProvider = providerRepository.getCustomTextProvider()
            val customTextItem = try {
                BCUICustomTextItem.valueOf(resourceName)
            } catch (ignore: Exception) {
                null
            }
            // A name matching the basic enum returns here and never reaches the extended path,
            // even when its provider is null or returns null.
            customTextItem?.let {
                return customTextProvider?.getLocalizedCustomText(it, currentLanguage) ?: defaultString
            }
            val extendedCustomTextProvider = providerRepository.getExtendedCustomTextProvider()
            // Falls back to the default text if the token manager is not available
            val extendedEnabled = try {
                BCTokenManager.Instance.get().isEnableExtendedCustomTextProvider()
            } catch (ignore: Exception) {
                return defaultString
            }
            if (!extendedEnabled || extendedCustomTextProvider == null) {
                return defaultString
            }
            val extendedCustomTextItem = try {
                BCUIExtendedCustomTextItem.valueOf(resourceName)
            } catch (ignore: Exception) {
                null
            }
            // Names found in neither enum get the default text.
            extendedCustomTextItem?.let {
                return extendedCustomTextProvider.getLocalizedExtendedCustomText(it, currentLanguage) ?: defaultString
            }
            return defaultString
        }
    }
}
