/*
 * Chooses a supported language from the device's preferred locales: getCurrentLocaleList keeps the
 * device locales that some available language matches, and getCurrentLanguage takes the first
 * entry of that list, falling back to EN or to the first available language.
 */
package at.privatra.sdk.token

import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * Only the first locale of the filtered list decides the result; with an empty availableLanguages
 * list the final first() throws NoSuchElementException.
 */
internal fun getCurrentLanguage(availableLanguages: List<BCLanguage>): BCLanguage {
    val localeList = getCurrentLocaleList(availableLanguages)
    return availableLanguages
        .firstOrNull { localeList[0]?.let(it::compareTo) ?: BCLanguage.DEFAULT.locale.let(it::compareTo) }
        ?: availableLanguages.firstOrNull { it == BCLanguage.EN } ?: availableLanguages.first()
}

internal fun getCurrentLocaleList(availableLanguages: List<BCLanguage>): LocaleListCompat {
    val list = ArrayList<Locale>()
    val currentDeviceLocales = LocaleListCompat.getDefault()
    for (position in 0 until currentDeviceLocales.size()) {
        val currentLocale = currentDeviceLocales[position] ?: BCLanguage.DEFAULT.locale
        if (availableLanguages.any { it.compareTo(currentLocale) }) {
            list.add(currentLocale)
        }
    }
    if (list.isEmpty()) {
        val defaultLocale =
            availableLanguages.firstOrNull { it == BCLanguage.EN } ?: availableLanguages.first()
        list.add(defaultLocale.locale)
    }
    return LocaleListCompat.create(*list.toTypedArray())
}
