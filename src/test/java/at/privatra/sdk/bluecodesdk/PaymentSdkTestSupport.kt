package at.privatra.sdk.bluecodesdk

import android.app.Application
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEnvironment
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.TestAndroidKeyStore
import android.os.Looper
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewViewModel
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The SDK keeps one Koin container per process, so the tests bring it up once (with the first
 * test's application) and share it.
 */
object PaymentSdkTestSupport {
    lateinit var application: Application
        private set

    /**
     * Installs the test key store the token SDK keeps its keys in and points the SDK at the
     * payment stand-in on paymentServerHost ("127.0.0.1:port"); returns the application.
     */
    fun pointAt(paymentServerHost: String): Application {
        TestAndroidKeyStore.install()
        val application = RuntimeEnvironment.getApplication()
        application.getSharedPreferences(BCTokenManager.Environment.DEVELOPER_SETTINGS, 0).edit()
            .putString(BCTokenManager.Environment.DEVELOPER_HOST, paymentServerHost).commit()
        return application
    }

    fun initialize(paymentServerHost: String): Application {
        // Each test's application gets the host: the app's start brings the SDK up on it.
        val current = pointAt(paymentServerHost)
        if (!::application.isInitialized) {
            application = current
            BCUiSdk.initialize(
                application,
                BCUiConfig(
                    appScheme = "clubapp",
                    sdkHost = "CLUBAPP",
                    sdkEnvironment = BCUiEnvironment.SANDBOX,
                    supportedLanguages = listOf(BCUiLanguage.DE),
                )
            )
        }
        return application
    }

    /**
     * Runs a suspending SDK call on the main thread, letting Robolectric's main looper and the
     * SDK's background tasks run until it is done (at most 20 s).
     */
    fun <T> onMain(block: suspend () -> T): T {
        val deferred = CoroutineScope(Dispatchers.Main).async { block() }
        val deadline = System.currentTimeMillis() + 20_000
        while (!deferred.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        @Suppress("OPT_IN_USAGE")
        return deferred.getCompleted()
    }

    /**
     * A page on the SDK's main bridge, joined as the pay screen joins it: play() is the page's
     * call (android.postMessage), events what the SDK sent to the page since.
     */
    class Page {
        val events = java.util.Collections.synchronizedList(mutableListOf<String>())
        private val viewModel = RustWebViewViewModel(DependencyProvider.bridgeEventHandler, KoinContext.koin.get())

        init {
            viewModel.initialize(true)
            CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.onWebViewEvent.collect { events += it } }
        }

        fun play(code: Int, payload: String = "") {
            viewModel.webViewCallback.onWebViewEvent(JSONObject().put("code", code).put("payload", payload).toString())
        }

        /** Lets the SDK run until the page has received an event of [type] (at most 20 s); returns its payload. */
        fun await(type: String): Any = onMain {
            while (events.none { JSONObject(it).optString("type") == type }) kotlinx.coroutines.delay(50)
            JSONObject(events.first { JSONObject(it).optString("type") == type }).get("payload")
        }
    }
}
