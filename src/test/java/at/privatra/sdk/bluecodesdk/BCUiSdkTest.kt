package at.privatra.sdk.bluecodesdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewViewModel
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinContext
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPaymentSuccessful
import at.privatra.sdk.bluecodesdk.public_.models.toBCUiEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BCUiSdkTest {

    @Test
    fun initializeBringsUpTheSdkAsNewWallet() {
        PaymentSdkTestSupport.initialize()

        assertFalse(BCUiSdk.isSdkRegistered)
        assertFalse(BCUiSdk.isSdkUnlocked)
        assertNull(BCUiSdk.privatraId())
        assertEquals("CLUBAPP", DependencyProvider.settingsRepository.config.sdkHost)
    }

    /**
     * The page posts a tracking event; the native engine turns it into bridge event 45, the
     * handlers post it to the host as the local broadcast BCUiTrackingEvent.
     */
    @Test
    fun paymentTrackedByThePageReachesTheHostAsBroadcast() {
        val application = PaymentSdkTestSupport.initialize()
        val received = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(application).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent
            }
        }, IntentFilter(BCUiTrackingEvent.actionName))
        val viewModel = RustWebViewViewModel(DependencyProvider.bridgeEventHandler, KoinContext.koin.get())
        viewModel.initialize(true)

        viewModel.webViewCallback.onWebViewEvent(
            """{"code":45,"payload":"{\"eventType\":\"paymentSuccessful\",\"timestamp\":1,\"contractId\":\"contract-7\"}"}"""
        )
        shadowOf(Looper.getMainLooper()).idle()

        val event = received.single().toBCUiEvent()
        assertTrue(event is BCUiTrackingEventOnPaymentSuccessful)
        assertEquals("contract-7", (event as BCUiTrackingEventOnPaymentSuccessful).contractId)
    }
}
