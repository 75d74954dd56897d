/*
 * Row model wrapping one card menu item, shown as a cell.
 */
package at.privatra.sdk.ui.features.settings

import at.privatra.sdk.token.BCCardMenuSectionItem

internal class SettingsCellItem(val sectionItem: BCCardMenuSectionItem) : SettingsItem()
