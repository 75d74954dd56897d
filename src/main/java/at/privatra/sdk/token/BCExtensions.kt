@file:JvmName("BCExtensionsKt")
package at.privatra.sdk.token

/**
 * Replaces German umlauts and sharp s by their two-letter forms (ä -> ae, ß -> ss).
 */
fun String.replaceUmlauts(): String = this
    .replace("ä", "ae").replace("ö", "oe").replace("ü", "ue")
    .replace("Ä", "Ae").replace("Ö", "Oe").replace("Ü", "Ue")
    .replace("ß", "ss")
