/*
 * Runs the arena shop inside the real MainActivity, with the payment SDK pointed at a local
 * StubServer and a test key store installed before the application starts. The single test follows
 * one payment round trip: the shop loads with the stored user's session, and the web view client
 * takes over the payment link, opens PrivaTraFragment and hands the link to the SDK's settings.
 * MainActivity.openHome then brings the shop back, and the same WebView has loaded the shop's
 * failed-payment route. Each step waits with MainThread.runFor so that posted work and fragment
 * transactions have run before the asserts.
 */
package de.zalrinia.amfa.feature.arena.shop

import at.privatra.sdk.bluecodesdk.PaymentSdkTestSupport
import android.view.ViewGroup
import android.webkit.WebView
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.token.TestAndroidKeyStore
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.data.dao.UserDao
import de.zalrinia.amfa.data.entity.User
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.feature.privatra.PrivaTraFragment
import de.zalrinia.amfa.testing.MainThread
import de.zalrinia.amfa.testing.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Paying in the arena shop: the shop page's payment link opens the pay screen with the link handed
 * to the SDK; a cancelled payment (MainActivity.openHome) returns to the shop, which then shows its
 * failed-payment page.
 */
@RunWith(RobolectricTestRunner::class)
class ArenaShopPaymentTest {

    /**
     * A JUnit rule, so each test gets a started server whose port is handed to the SDK before the
     * activity is built.
     */
    @get:Rule
    val paymentServer = StubServer("payment")

    companion object {
        /** The device's key store, there before the application starts. */
        @BeforeClass
        @JvmStatic
        fun deviceKeyStore() = TestAndroidKeyStore.install()
    }

    private val shopUrl = "http://127.0.0.1:8095/ccos/mobileorderui"

    @Test
    fun cancelledPaymentReturnsToTheShopsFailedPaymentPage() {
        // Must precede building the activity so that the SDK reaches the rule's server on its
        // port.
        PaymentSdkTestSupport.pointAt("127.0.0.1:" + paymentServer.port())
        SettingsPreferences.getInstance().put("arenaShopUrl", shopUrl)
        UserDao.getInstance().storeAll(listOf(User().apply { serverId = "session-3"; publicId = "fan-3"; name = "Fan" }))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shop = ArenaShopFragment()
        activity.showFragment(shop, true, true, false)
        // Lets main-thread work run for a second so that the fragment has loaded its URL before
        // the WebView is inspected.
        MainThread.runFor(1000)
        val webView = (shop.requireView() as ViewGroup).getChildAt(0) as WebView
        assertEquals("$shopUrl?mode=embedded&sessionReuse=externalSubject&session=session-3", shadowOf(webView).lastLoadedUrl)

        val paymentLink = "https://go.privatra.biz/payment?request=PR-11"
        // True means the client handled the link itself and the WebView does not load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, webRequest(paymentLink)))
        MainThread.runFor(500)
        assertTrue(activity.currentFragment is PrivaTraFragment)
        // The SDK receives the payment link unchanged, as its urlScheme.
        assertEquals(paymentLink, DependencyProvider.settingsRepository.config.urlScheme)

        activity.openHome()
        MainThread.runFor(1000)

        // The current fragment's description is the assertion message, so a failure names whatever
        // screen is showing.
        assertTrue(activity.currentFragment.toString(), activity.currentFragment is ArenaShopFragment)
        // The shop's own WebView instance is checked again: the base URL plus
        // "/#/payment?redirectedFromExternalPayment=true&status=failed", without the session
        // query.
        assertEquals("$shopUrl/#/payment?redirectedFromExternalPayment=true&status=failed", shadowOf(webView).lastLoadedUrl)
    }
}
