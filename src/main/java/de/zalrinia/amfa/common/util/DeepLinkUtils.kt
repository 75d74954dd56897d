/*
 * Classifies URIs for deep-link handling through extension properties, each using its own test,
 * from host comparison to substring or exact string match.
 */
package de.zalrinia.amfa.common.util

import android.net.Uri
import de.zalrinia.amfa.data.preferences.SettingsPreferences

object DeepLinkUtils {
    /**
     * Matches on host only, and yields false when the configured setting parses to a URI with no
     * host.
     */
    val Uri.isArenaShopUri: Boolean
        get() = SettingsPreferences.getInstance().arenaShopUrl.parseUri().host?.let { it == this.host } ?: false

    val Uri.isPrivatraUri: Boolean
        get() = this.toString().contains("privatra")

    val Uri.isPaymentCancelUri: Boolean
        get() = this.scheme == "clubapp" && this.host == "payment-cancel"

    /**
     * Exact string match, so any query string or a missing trailing slash fails.
     */
    val Uri.isTicketsUri: Boolean
        get() = "amfa://tickets/" == this.toString()

    val Uri.isClubWebsiteUri: Boolean
        get() = "www.club-website.example" == this.host

    fun String.parseUri(): Uri {
        return Uri.parse(this)
    }
}
