package de.zalrinia.amfa.common.ui.fragment

import android.os.Looper
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.TestAndroidKeyStore
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.databinding.LinearPairBinding
import de.zalrinia.amfa.feature.privatra.PrivaTraFragment
import de.zalrinia.amfa.feature.privatra.PrivatraSdkManager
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

/** The sheet that chooses between the coupon center and the pay screen. */
@RunWith(RobolectricTestRunner::class)
class ChooseSdkBottomSheetTest {

    @get:Rule
    val paymentServer = StubServer("payment")

    private fun idle(millis: Long) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Test
    fun choosingPayOpensThePayScreenInPlaceOfTheStack() {
        TestAndroidKeyStore.install()
        val application = RuntimeEnvironment.getApplication()
        application.getSharedPreferences(BCTokenManager.Environment.DEVELOPER_SETTINGS, 0).edit()
            .putString(BCTokenManager.Environment.DEVELOPER_HOST, "127.0.0.1:" + paymentServer.port()).commit()
        PrivatraSdkManager.initialize(application, null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sheet = ChooseSdkBottomSheet()
        sheet.show(activity.supportFragmentManager, "choose")
        idle(500)

        LinearPairBinding.bind(sheet.requireView()).secondLayout.performClick()
        idle(500)

        assertTrue(sheet.dialog == null || !sheet.dialog!!.isShowing)
        assertTrue(activity.currentFragment.toString(), activity.currentFragment is PrivaTraFragment)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }
}
