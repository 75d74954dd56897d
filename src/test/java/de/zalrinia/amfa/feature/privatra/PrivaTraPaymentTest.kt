package de.zalrinia.amfa.feature.privatra

import android.os.Looper
import androidx.lifecycle.Lifecycle
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.injection.KoinContext
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPaymentSuccessful
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.TestAndroidKeyStore
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.feature.arena.shop.ArenaShopFragment
import de.zalrinia.amfa.testing.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The SDK's payment result reaches the open pay screen, which then returns to where it came from. */
@RunWith(RobolectricTestRunner::class)
class PrivaTraPaymentTest {

    @get:Rule
    val paymentServer = StubServer("payment")

    private fun idle(millis: Long) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Test
    fun paymentResultClosesThePayScreen() {
        TestAndroidKeyStore.install()
        val application = RuntimeEnvironment.getApplication()
        application.getSharedPreferences(BCTokenManager.Environment.DEVELOPER_SETTINGS, 0).edit()
            .putString(BCTokenManager.Environment.DEVELOPER_HOST, "127.0.0.1:" + paymentServer.port()).commit()
        PrivatraSdkManager.initialize(application, null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showFragment(ArenaShopFragment(), true, true, false)
        idle(500)
        val payScreen = PrivaTraFragment.newInstance(true)
        activity.showFragment(payScreen, true, true, false)
        idle(500)
        assertEquals(Lifecycle.State.RESUMED, payScreen.lifecycle.currentState)

        KoinContext.koin.get<NotificationRepository>().post(BCUiTrackingEventOnPaymentSuccessful("contract-9"))
        idle(500)
        assertTrue(activity.currentFragment is PrivaTraFragment)
        idle(1000)

        assertTrue(activity.currentFragment.toString(), activity.currentFragment is ArenaShopFragment)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }
}
