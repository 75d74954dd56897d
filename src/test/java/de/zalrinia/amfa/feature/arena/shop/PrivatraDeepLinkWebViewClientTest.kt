/*
 * Calls PrivatraDeepLinkWebViewClient.shouldOverrideUrlLoading directly, with no WebView, and
 * records which of its two callbacks receives each link. The first callback collects payment
 * links, the second collects links for the browser. A false result means the web view loads the
 * link itself and neither callback fires.
 */
package de.zalrinia.amfa.feature.arena.shop

import android.net.Uri
import android.webkit.WebResourceRequest
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The arena shop's web view keeps its own pages, hands payment links to the payment SDK and opens
 * everything else in the browser.
 */
@RunWith(RobolectricTestRunner::class)
class PrivatraDeepLinkWebViewClientTest {

    @Test
    fun linksAreRoutedByKind() {
        val payment = mutableListOf<Uri>()
        val browser = mutableListOf<Uri>()
        val client = PrivatraDeepLinkWebViewClient({ payment += it }, { browser += it })
        // The shop link below takes its host from the configured shop URL, so it matches whatever
        // that setting holds.
        val shop = Uri.parse(SettingsPreferences.getInstance().arenaShopUrl)

        // A link on the shop's own host is not taken over and reaches neither list.
        assertFalse(client.shouldOverrideUrlLoading(null, webRequest("https://${shop.host}/ccos/mobileorderui#/cart")))
        assertTrue(client.shouldOverrideUrlLoading(null, webRequest("https://go.privatra.biz/pay?code=77")))
        assertTrue(client.shouldOverrideUrlLoading(null, webRequest("https://www.club-website.example/news")))
        // A null request yields false and records nothing.
        assertFalse(client.shouldOverrideUrlLoading(null, null as WebResourceRequest?))

        // Each list holds exactly one URI, so every link reached a single callback only.
        assertEquals(listOf(Uri.parse("https://go.privatra.biz/pay?code=77")), payment)
        assertEquals(listOf(Uri.parse("https://www.club-website.example/news")), browser)
    }
}
