/*
 * Maps by constant name; valueOf throws if BCLanguage lacks it.
 */
@file:JvmName("BCUiLanguageKt")

package at.privatra.sdk.ui.business.models

import at.privatra.sdk.token.BCLanguage

internal fun BCUiLanguage.toBCLanguage(): BCLanguage {
    return BCLanguage.valueOf(this.name)
}
