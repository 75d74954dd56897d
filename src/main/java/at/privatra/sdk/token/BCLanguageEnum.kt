package at.privatra.sdk.token

import java.util.Locale

/**
 * Languages the token SDK sends to its back end; DEFAULT is the fallback locale.
 */
enum class BCLanguage(val locale: Locale) {
    DE(Locale.GERMAN),
    EN(Locale.ENGLISH),
    IT(Locale.ITALIAN);

    /**
     * Whether the locale speaks this language (the country is ignored).
     */
    fun compareTo(other: Locale): Boolean = locale.language == other.language

    companion object {
        @JvmField
        val DEFAULT = DE
    }
}
