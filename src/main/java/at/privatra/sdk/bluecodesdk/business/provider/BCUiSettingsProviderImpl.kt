package at.privatra.sdk.bluecodesdk.business.provider

import at.privatra.sdk.bluecodesdk.public_.provider.BCUiSettingsProvider
import at.privatra.sdk.token.BCCardMenuSectionItem

/**
 * Default implementation of [BCUiSettingsProvider] for retrieving Privatra UI custom settings.
 */
class BCUiSettingsProviderImpl(
    var additionalSettingItems: List<BCCardMenuSectionItem>? = null,
) : BCUiSettingsProvider {
    /**
     * The additional custom setting items, or an empty list if none were set.
     */
    override val customSettings: List<BCCardMenuSectionItem>
        get() = additionalSettingItems ?: emptyList()
}
