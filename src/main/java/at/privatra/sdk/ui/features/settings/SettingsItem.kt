/*
 * Sealed base for settings list entries, so its subclasses must stay in this package and module.
 */
package at.privatra.sdk.ui.features.settings

sealed class SettingsItem
