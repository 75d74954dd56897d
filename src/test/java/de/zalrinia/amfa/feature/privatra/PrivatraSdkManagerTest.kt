/*
 * Initializes the payment SDK through PrivatraSdkManager with the stage setting on, then reads the
 * resulting configuration back from the SDK's DependencyProvider and Koin container. pointAt both
 * targets the StubServer port and returns the application that initialize is given. The loyalty
 * check only asks that the passed identifier appears in the stored loyalty data, not for its exact
 * format.
 */
package de.zalrinia.amfa.feature.privatra

import at.privatra.sdk.bluecodesdk.PaymentSdkTestSupport
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinContext
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.token.BCTokenManager
import de.zalrinia.amfa.StyleResourceIds
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.testing.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app brings the payment SDK up with its own host, scheme, loyalty data and welcome video. */
@RunWith(RobolectricTestRunner::class)
class PrivatraSdkManagerTest {

    @get:Rule
    val paymentServer = StubServer("payment")

    @Test
    fun initializeBringsUpTheSdkInTheChosenEnvironment() {
        val application = PaymentSdkTestSupport.pointAt("127.0.0.1:" + paymentServer.port())
        // Stored before initialize, because the sandbox checks below depend on this setting.
        SettingsPreferences.getInstance().put("privaTraStage", true)

        PrivatraSdkManager.initialize(application, "AMS-4711")

        val config = DependencyProvider.settingsRepository.config
        assertEquals("CLUBAPP", config.sdkHost)
        assertEquals("clubapp", config.appScheme)
        assertEquals("android.resource://de.zalrinia.amfa/" + StyleResourceIds.welcomeVideo, config.welcomePageVideo)
        assertTrue(DependencyProvider.settingsRepository.loyaltyData!!.contains("AMS-4711"))
        // The stage setting selects the sandbox, in the SDK as in the app's own base URL.
        assertEquals(BCTokenManager.Environment.SANDBOX, KoinContext.koin.get<BCTokenManager>().environment)
        assertTrue(DependencyProvider.settingsRepository.isTestEnvironment)
        assertEquals("https://go.privatra.biz", PrivatraSdkManager.baseUrl)
        // initialize alone leaves the SDK unregistered.
        assertFalse(BCUiSdk.isSdkRegistered)
    }
}
