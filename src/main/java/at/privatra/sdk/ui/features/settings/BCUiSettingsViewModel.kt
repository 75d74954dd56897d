/*
 * Turns the card menu into header and cell rows for the wallet and card lists, and decides whether
 * each list is shown. The row lists are rebuilt on every getter call, so cardMenu must be set
 * before any of them is read. Header text comes from section names, formatted placeholder strings
 * and, for the wallet, optional localized custom text. onLoad turns a row tap into a posted event.
 */
package at.privatra.sdk.ui.features.settings

import android.app.Application
import android.view.View
import androidx.lifecycle.ViewModel
import at.privatra.sdk.token.BCCardMenu
import at.privatra.sdk.token.BCCardMenuSection
import at.privatra.sdk.token.BCLanguage
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiLanguage
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.provider.BCUICustomTextItem
import at.privatra.sdk.ui.presentation.extensions.getCustomString
import java.util.LinkedList

/**
 * This ViewModel represent the settings
 *
 * It is used to
 * - to store the settings config
 * - to process the management of the presentation layer
 */
internal class BCUiSettingsViewModel(
    private val context: Application,
    private val notificationRepository: NotificationRepository,
    private val providerRepository: ProviderRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {
    lateinit var cardMenu: BCCardMenu
    val cardItems: LinkedList<SettingsItem>
        get() {
            val rows = LinkedList<SettingsItem>()
            // Each card section yields one header followed by its items; for example, sections
            // with 3 and 0 items give header, 3 cells, header, five rows in all.
            cardMenu.cardSection?.forEach { section ->
                rows.add(SettingsHeaderItem(sectionTitle(section), sectionPlaceholder(section)))
                section.items?.map { item -> rows.add(SettingsCellItem(item)) }
            }
            return rows
        }
    val cardSectionVisibility: Int
        get() {
            return if (cardMenu.cardSection != null) View.VISIBLE else View.GONE
        }
    val walletItems: LinkedList<SettingsItem>
        get() {
            val rows = LinkedList<SettingsItem>()
            // The wallet header appears only when a wallet section exists, even if that section
            // has no items.
            cardMenu.walletSection?.let {
                rows.add(SettingsHeaderItem(walletTitle(), walletPlaceholder()))
            }
            cardMenu.walletSection?.items?.map { item ->
                rows.add(
                    SettingsCellItem(
                        item
                    )
                )
            }
            return rows
        }
    val walletSectionVisibility: Int
        get() {
            return if (cardMenu.walletSection != null) View.VISIBLE else View.GONE
        }

    /**
     * Helper to produce section title for cards
     */
    private fun sectionTitle(section: BCCardMenuSection): String {
        return section.displayName ?: ""
    }

    /**
     * Helper to produce section placeholder for cards
     */
    private fun sectionPlaceholder(section: BCCardMenuSection): String {
        return String.format(
            context.getCustomString(R.string.bcui_cardmenu_cardPlaceholder),
            section.uniqueId ?: ""
        )
    }

    /**
     * Helpers to produce strings for wallet
     */

    private fun walletTitle(): String {
        val lang = try {
            // Uses the first locale's language, upper-cased, as a BCUiLanguage name; a null locale
            // or language falls back to the EN name.
            BCUiLanguage.valueOf(settingsRepository.locales[0]?.language?.uppercase() ?: BCLanguage.EN.name)
        } catch (e: Exception) {
            // Any failure, such as an empty locale list or a language with no matching constant,
            // falls back to EN.
            BCUiLanguage.EN
        }
        val title = providerRepository.customTextProvider?.getLocalizedCustomText(
            BCUICustomTextItem.bcui_settings_wallet_title,
            lang
        )
        // Custom text wins; otherwise the wallet section's display name is used, or an empty
        // string when both are missing.
        return title ?: (cardMenu.walletSection?.displayName ?: "")
    }

    private fun walletPlaceholder(): String {
        return String.format(
            context.getCustomString(R.string.bcui_cardmenu_walletPlaceholder),
            cardMenu.walletSection?.uniqueId ?: ""
        )
    }

    /**
     * Post Load event
     */
    fun onLoad(name: String?, url: String?) {
        // A tap with no URL posts nothing; a missing name falls back to the generic settings
        // title.
        url?.let {
            val title = name ?: context.getString(R.string.bcui_settings_title)
            notificationRepository.post(BCUiSettingsViewEventOnLoad(title, url))
        }
    }
}
