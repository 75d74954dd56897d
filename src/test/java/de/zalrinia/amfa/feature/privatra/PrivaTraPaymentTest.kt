package de.zalrinia.amfa.feature.privatra

import at.privatra.sdk.bluecodesdk.PaymentSdkTestSupport
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewJSBridge
import at.privatra.sdk.bluecodesdk.injection.KoinContext
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPaymentSuccessful
import at.privatra.sdk.token.TestAndroidKeyStore
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.feature.arena.shop.ArenaShopFragment
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem
import de.zalrinia.amfa.testing.MainThread
import de.zalrinia.amfa.testing.Screens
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

/** The SDK's payment result reaches the open pay screen, which then returns to where it came from. */
@RunWith(RobolectricTestRunner::class)
class PrivaTraPaymentTest {

    @get:Rule
    val paymentServer = StubServer("payment")

    companion object {
        /** The device's key store, there before the application starts. */
        @BeforeClass
        @JvmStatic
        fun deviceKeyStore() = TestAndroidKeyStore.install()
    }

    @Test
    fun paymentResultClosesThePayScreen() {
        PaymentSdkTestSupport.pointAt("127.0.0.1:" + paymentServer.port())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showFragment(ArenaShopFragment(), true, true, false)
        MainThread.runFor(500)
        val payScreen = PrivaTraFragment.newInstance(true)
        activity.showFragment(payScreen, true, true, false)
        MainThread.runFor(500)
        // Checks that the pay screen is the resumed one before the result is posted.
        assertEquals(Lifecycle.State.RESUMED, payScreen.lifecycle.currentState)

        // Posts a successful-payment tracking event straight into the SDK's
        // NotificationRepository, taken from its Koin container, instead of running a payment.
        KoinContext.koin.get<NotificationRepository>().post(BCUiTrackingEventOnPaymentSuccessful("contract-9"))
        MainThread.runFor(500)
        // Half a second after the result the pay screen is still current, and the shop is back
        // only after a further second. So the return must come later than 500 ms and within about
        // 1500 ms of the post.
        assertTrue(activity.currentFragment is PrivaTraFragment)
        MainThread.runFor(1000)

        assertTrue(activity.currentFragment.toString(), activity.currentFragment is ArenaShopFragment)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    /** The fan switches to another app within half a second of cancelling, and comes back later. */
    @Test
    fun cancelledPaymentReturnsToTheShopAfterTheFanLeavesAndComesBack() {
        PaymentSdkTestSupport.pointAt("127.0.0.1:" + paymentServer.port())
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.showFragment(ArenaShopFragment(), true, true, false)
        MainThread.runFor(500)
        activity.showFragment(PrivaTraFragment.newInstance(true), true, true, false)
        MainThread.runFor(500)

        // openHome leaves the pay screen. Pause and stop then keep the activity in the background
        // for 1000 ms before it is started and resumed again.
        activity.openHome()
        controller.pause().stop()
        MainThread.runFor(1000)
        controller.start().resume()
        MainThread.runFor(500)

        assertTrue(activity.currentFragment.toString(), activity.currentFragment is ArenaShopFragment)
    }

    /** Opened from the drawer, the SDK's screen, shown once its page says main, fills the pay screen. */
    @Test
    fun sdksScreenFillsThePayScreen() {
        PaymentSdkTestSupport.pointAt("127.0.0.1:" + paymentServer.port())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opens the pay screen through the drawer item rather than showFragment, so it comes from
        // the activity's own item handling.
        activity.onItemSelected(DrawerItem.ADLER_PAY)
        MainThread.runFor(500)
        // single() fails unless the pay screen holds exactly one child fragment, the SDK's screen.
        val sdkScreen = (activity.currentFragment as PrivaTraFragment).childFragmentManager.fragments.single().requireView()
        val webView = Screens.find(sdkScreen, WebView::class.java)
        Screens.await("the SDK's page") { shadowOf(webView).lastLoadedUrl != null }

        (shadowOf(webView).getJavascriptInterface("android") as RustWebViewJSBridge).postMessage("""{"code":21,"payload":"main"}""")
        MainThread.runFor(500)

        // A positive height shows that the SDK's view was laid out inside the pay screen rather
        // than left at zero.
        assertTrue("height " + sdkScreen.height, sdkScreen.height > 0)
    }
}
