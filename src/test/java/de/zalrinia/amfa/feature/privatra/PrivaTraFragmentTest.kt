package de.zalrinia.amfa.feature.privatra

import at.privatra.sdk.bluecodesdk.PaymentSdkTestSupport
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebView
import at.privatra.sdk.bluecodesdk.public_.views.privatra.BCUiPrivatraFragment
import at.privatra.sdk.token.TestAndroidKeyStore
import de.zalrinia.amfa.testing.StubServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The pay screen hosts the payment SDK's own screen, with the SDK brought up by the app. */
@RunWith(RobolectricTestRunner::class)
class PrivaTraFragmentTest {

    @get:Rule
    val paymentServer = StubServer("payment")

    companion object {
        /** The device's key store, there before the application starts. */
        @BeforeClass
        @JvmStatic
        fun deviceKeyStore() = TestAndroidKeyStore.install()
    }

    private fun findWebView(view: View): RustWebView? = when (view) {
        is RustWebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Started (not resumed: the toolbar refresh of a resumed MessageFragment needs MainActivity),
     * the pay screen puts the SDK's fragment into its frame, and the SDK's web view loads its main
     * page.
     */
    @Test
    fun opensTheSdksPayScreen() {
        PaymentSdkTestSupport.pointAt("127.0.0.1:" + paymentServer.port())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PrivaTraFragment.newInstance(false)

        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
            .commitNow()
        val webView = findWebView(fragment.requireView())!!
        val deadline = System.currentTimeMillis() + 20_000
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        assertTrue(fragment.childFragmentManager.fragments.single() is BCUiPrivatraFragment)
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url, url.startsWith("https://appassets.androidplatform.net/assets/web/main.html?"))
        assertTrue(url, url.contains("currentLanguage=DE"))
    }
}
