/*
 * Header entry of the settings list, holding the display name and unique ID that its view holder
 * shows.
 */
package at.privatra.sdk.ui.features.settings

class SettingsHeaderItem(val displayName: String, val uniqueId: String) : SettingsItem()
