package at.privatra.sdk.bluecodesdk.business.provider

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage
import at.privatra.sdk.bluecodesdk.rust.dtos.NativeTranslationDto
import at.privatra.sdk.bluecodesdk.rust.dtos.NativeUiTranslationProviderDto

/**
 * Default implementation of the [TranslationProvider] interface.
 * Provides localized translations based on the current language setting.
 */
class TranslationProviderImpl(
    private val dto: NativeUiTranslationProviderDto,
    private val settingsRepository: SettingsRepository,
) : TranslationProvider {
    /**
     * Retrieves the localized translation based on the current language setting.
     */
    override val translation: NativeTranslationDto?
        get() =
            when (settingsRepository.currentLanguage) {
                // Only DE selects German; every other language falls back to English. The setting
                // is read on each access, so a language change applies without rebuilding this
                // provider.
                BCUiLanguage.DE -> dto.de
                else -> dto.en
            }
}
