/*
 * Opens MainActivity, shows the choose sheet and touches its second option. It then checks that
 * the sheet is gone, the current fragment is a PrivaTraFragment and one back-stack entry remains.
 * The payment SDK is pointed at a per-test StubServer before the activity is built.
 */
package de.zalrinia.amfa.common.ui.fragment

import at.privatra.sdk.bluecodesdk.PaymentSdkTestSupport
import at.privatra.sdk.token.TestAndroidKeyStore
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.databinding.LinearPairBinding
import de.zalrinia.amfa.feature.privatra.PrivaTraFragment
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

/** The sheet that chooses between the coupon center and the pay screen. */
@RunWith(RobolectricTestRunner::class)
class ChooseSdkBottomSheetTest {

    /**
     * The get: target puts the rule on the getter, the public member JUnit needs for a Kotlin
     * property.
     */
    @get:Rule
    val paymentServer = StubServer("payment")

    /**
     * BeforeClass needs a static method, which JvmStatic provides for this companion function.
     */
    companion object {
        /** The device's key store, there before the application starts. */
        @BeforeClass
        @JvmStatic
        fun deviceKeyStore() = TestAndroidKeyStore.install()
    }

    @Test
    fun choosingPayOpensThePayScreenInPlaceOfTheStack() {
        PaymentSdkTestSupport.pointAt("127.0.0.1:" + paymentServer.port())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sheet = ChooseSdkBottomSheet()
        sheet.show(activity.supportFragmentManager, "choose")
        // Lets the sheet's view come up before requireView is called below.
        MainThread.runFor(500)

        Screens.touch(LinearPairBinding.bind(sheet.requireView()).secondLayout)
        MainThread.runFor(500)

        assertTrue(sheet.dialog == null || !sheet.dialog!!.isShowing)
        assertTrue(activity.currentFragment.toString(), activity.currentFragment is PrivaTraFragment)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }
}
