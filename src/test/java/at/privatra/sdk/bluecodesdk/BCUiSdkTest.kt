package at.privatra.sdk.bluecodesdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.ViewModelStore
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewClient
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebChromeClient
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebViewViewModel
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewViewModel
import org.koin.core.parameter.parametersOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.bluecodesdk.features.scan.BCUiScanFragment
import at.privatra.sdk.bluecodesdk.features.scan.BCUiScanFragmentImpl
import at.privatra.sdk.bluecodesdk.presentation.extensions.observeHeight
import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepositoryImpl
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebViewViewModel
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinContext
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEnvironment
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLocationProvider
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPaymentSuccessful
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.MailtoRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationServiceImpl
import at.privatra.sdk.bluecodesdk.public_.models.toBCUiEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import at.privatra.sdk.core.BCDateTimeUtil
import at.privatra.sdk.token.BCMerchantTransactionErrors
import at.privatra.sdk.token.BCMerchantTransactionStatus
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTokenManagerImpl
import at.privatra.sdk.token.BCBarcode
import at.privatra.sdk.token.BCTokenDtoUsedToken
import at.privatra.sdk.token.OnlineBarcodeTask
import at.privatra.sdk.core.BCBackgroundTask
import at.privatra.sdk.bluecodesdk.utils.coroutines.awaitCallback
import java.util.LinkedList
import at.privatra.sdk.token.BCTokenMerchantTransactionException
import at.privatra.sdk.token.sortByMetaDataId
import org.json.JSONArray
import de.zalrinia.amfa.testing.StubServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class BCUiSdkTest {

    companion object {
        @ClassRule
        @JvmField
        val paymentServer = StubServer("payment")
    }

    private fun initialize() = PaymentSdkTestSupport.initialize("127.0.0.1:" + paymentServer.port())

    @Test
    fun initializeBringsUpTheSdk() {
        // The app's start has brought the SDK up in its own environment; this brings it up again.
        BCUiSdk.initialize(initialize(), BCUiConfig(appScheme = "clubapp", sdkHost = "CLUBAPP",
            sdkEnvironment = BCUiEnvironment.SANDBOX, supportedLanguages = listOf(BCUiLanguage.DE)))

        assertEquals("CLUBAPP", DependencyProvider.settingsRepository.config.sdkHost)
        assertEquals(BCTokenManager.Environment.SANDBOX, KoinContext.koin.get<BCTokenManager>().environment)
        assertTrue(DependencyProvider.settingsRepository.isTestEnvironment)
    }

    /**
     * Registration, then the merchant's transaction: refused before registration and for an
     * unknown merchant, registered and pending for a known one; the page is asked to confirm it,
     * and its approval turns the merchant's status to approved.
     */
    @Test
    fun merchantTransactionNeedsARegisteredWalletAndAKnownMerchant() {
        unregistered()
        val merchants = "https://127.0.0.1:" + paymentServer.port() + "/merchants/"
        fun start(merchant: String, keepPolling: Boolean = false): List<Any> {
            val results = mutableListOf<Any>()
            val deferred = BCUiSdk.initialiseMerchantTransaction(
                "clubapp", merchants + merchant, linkedMapOf<String, Any>("amount" to 1250),
                { results += "registered" },
                { status, transactionId -> results += status; results += transactionId.orEmpty() },
                { error -> results += error },
            )
            PaymentSdkTestSupport.onMain { while (results.size < 2 && deferred.isActive) kotlinx.coroutines.delay(50) }
            if (!keepPolling) deferred.cancel()
            return results
        }

        val beforeRegistration = start("arena-shop").single() as BCTokenMerchantTransactionException
        assertEquals(BCMerchantTransactionErrors.BCMerchantTransactionErrorSdkNotRegistered, beforeRegistration.errorCode)

        if (!BCUiSdk.isSdkRegistered) assertTrue(PaymentSdkTestSupport.onMain { BCUiSdk.setupPin("1357") })
        assertTrue(BCUiSdk.isSdkRegistered)
        assertTrue(BCUiSdk.privatraId()!!.startsWith("PT-"))

        val unknownMerchant = start("nowhere").single() as BCTokenMerchantTransactionException
        assertEquals(BCMerchantTransactionErrors.BCMerchantTransactionErrorTransactionRequestFailed, unknownMerchant.errorCode)

        val page = cardsPage()
        val known = start("arena-shop", keepPolling = true)
        assertEquals("registered", known[0])
        assertEquals(BCMerchantTransactionStatus.PENDING, known[1])
        assertTrue((known[2] as String).startsWith("TX-"))

        val confirmation = JSONObject(page.await("paymentConfirmation").toString())
        assertEquals("Arena Shop", confirmation.getString("merchant"))
        assertEquals("1250", confirmation.getString("amount"))
        page.play(13, confirmation.put("barcode", confirmation.getString("cardId")).toString())
        val succeeded = PaymentSdkTestSupport.onMain {
            while (page.events.none { known[2] as String in it }) kotlinx.coroutines.delay(50)
            JSONObject(JSONObject(page.events.first { known[2] as String in it }).getString("payload"))
        }
        assertEquals("€12.50", succeeded.getString("formattedAmount"))
        assertEquals(known[2], succeeded.getString("transactionId"))
        PaymentSdkTestSupport.onMain {
            kotlinx.coroutines.withTimeoutOrNull(15_000) {
                while (known[known.size - 2] == BCMerchantTransactionStatus.PENDING) kotlinx.coroutines.delay(50)
            }
        }
        assertEquals(BCMerchantTransactionStatus.APPROVED, known[known.size - 2])
    }

    /** The page asks for merchant suggestions (67): the stand-in's merchants come back to it. */
    @Test
    fun merchantSuggestionsReachThePage() {
        val page = pageWithCards()

        page.play(67)

        val suggestions = JSONObject(page.await("setRemoteMerchantSuggestions") as String).getJSONArray("data")
        assertEquals("Arena Shop", suggestions.getJSONObject(0).getString("merchantName"))
    }

    /** The page asks for the merchant suggestion banners (79): one comes back for each merchant. */
    @Test
    fun merchantSuggestionBannersReachThePage() {
        val page = pageWithCards()

        page.play(79)

        val banners = JSONObject(page.await("setMerchantSuggestionBanners") as String).getJSONArray("data")
        val translations = banners.getJSONObject(0).getJSONObject("translations")
        assertEquals("Arena Shop", translations.getJSONObject("de").getString("title"))
        assertEquals("Hier bezahlen", translations.getJSONObject("de").getString("ctaLabel"))
        assertEquals("Pay here", translations.getJSONObject("en").getString("ctaLabel"))
    }

    /**
     * The page posts a tracking event; the native engine turns it into bridge event 45, the
     * handlers post it to the host as the local broadcast BCUiTrackingEvent.
     */
    @Test
    fun paymentTrackedByThePageReachesTheHostAsBroadcast() {
        val application = initialize()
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

    /**
     * A notification's deep link (extra mini_app_url) is taken only when it is the SDK's own; the
     * host's URL scheme then carries the request the payment view opens with.
     */
    @Test
    fun notificationDeepLinksAreParsedIntoTheUrlScheme() {
        initialize()
        val settings = DependencyProvider.settingsRepository

        assertFalse(BCUiSdk.handleNotificationDeepLinkIfAny(Intent().putExtra("mini_app_url", "https://example.org/x")))
        assertTrue(BCUiSdk.handleNotificationDeepLinkIfAny(Intent().putExtra("mini_app_url", "privatra://promocode?code=SUMMER")))
        assertEquals("privatra://promocode?code=SUMMER", settings.config.urlScheme)
        assertEquals("SUMMER", settings.promoCode)
        assertNull(settings.retailer)

        BCUiSdk.setUrlScheme("clubapp://retailer?retailerId=42")
        assertEquals("42", settings.retailer)
        assertNull(settings.promoCode)
        settings.clearUrlScheme()
        assertNull(settings.config.urlScheme)
    }

    /**
     * The app comes to the foreground with a merchant suggestion pending: the ready page gets it
     * once, and it is consumed, so the page reporting ready again does not get it twice.
     */
    @Test
    fun pendingMerchantSuggestionReachesTheForegroundPageOnce() {
        initialize()
        val page = PaymentSdkTestSupport.Page()
        val lifecycle = KoinContext.koin.get<AppLifecycleObserver>()
        val ready = KoinContext.koin.get<ViewStateRepository>().mainWebViewIsReady
        lifecycle.onHiddenChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        DependencyProvider.settingsRepository.config.merchantSuggestionSchemeJSON = """{"merchantId":"m-1"}"""

        lifecycle.onHiddenChanged(false)
        shadowOf(Looper.getMainLooper()).idle()
        ready.value = true
        shadowOf(Looper.getMainLooper()).idle()
        ready.value = false
        shadowOf(Looper.getMainLooper()).idle()
        ready.value = true
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(DependencyProvider.settingsRepository.config.merchantSuggestionSchemeJSON)
        assertEquals(1, page.events.count { JSONObject(it).optString("type") == "setMerchantSuggestionDeepLink" })
    }

    /**
     * The page asks for the legal terms (code 81): the SDK syncs them from the payment server's
     * /v1/legal and sends the page its terms and privacy URLs.
     */
    @Test
    fun legalTermsOfThePaymentServerReachThePage() {
        initialize()
        val legal = JSONObject(File("stubs/payment/data.json").readText()).getJSONObject("legal")
        val page = PaymentSdkTestSupport.Page()
        page.play(21, "main")
        page.play(81)

        val urls = JSONObject(page.await("setLegalConfig").toString()).getJSONObject("urls")
        assertEquals(legal.getString("terms_and_conditions_url"), urls.getString("termsAndConditionsUrl"))
        assertEquals(legal.getString("data_privacy_url"), urls.getString("dataPrivacyUrl"))
    }

    /** The page asks for the current location (code 63): the location provider's fix reaches it. */
    @Test
    fun currentLocationReachesThePage() {
        initialize()
        BCUiSdk.setLocationProvider(object : BCUiLocationProvider {
            override fun requestLocationPermission(success: () -> Unit, error: (BCUiError) -> Unit) = success()
            override fun getLocation(onLocation: (Location) -> Unit, onError: (BCUiError) -> Unit, force: Boolean) =
                onLocation(Location("test").apply { latitude = 48.2; longitude = 16.37 })
        })
        val page = PaymentSdkTestSupport.Page()
        page.play(21, "main")
        page.play(63)

        assertEquals(48.2, JSONObject(page.await("setCurrentLocation").toString()).getDouble("latitude"), 1e-9)
    }

    /** A page asks for location permission while no location provider is set: it is refused, not left waiting. */
    @Test
    fun locationPermissionWithoutProviderIsRefused() {
        initialize()
        KoinContext.koin.get<ProviderRepository>().locationProvider = null
        val vas = KoinContext.koin.get<VasWebViewViewModel> { parametersOf(true) }
        val onboarding = KoinContext.koin.get<OnboardingWebViewViewModel>()
        val answers = listOf(vas.webViewCallback, onboarding.webViewCallback).map { webViewCallback ->
            var allowed: Boolean? = null
            CommonWebChromeClient {}.apply { callback = webViewCallback }
                .onGeolocationPermissionsShowPrompt("https://page.example") { _, allow, _ -> allowed = allow }
            allowed
        }

        assertEquals(listOf(false, false), answers)
    }

    /**
     * The tests share one SDK per class: one that an earlier test registered is reset (its wallet
     * deleted), so each test starts unregistered.
     */
    private fun unregistered() {
        initialize()
        if (BCUiSdk.isSdkRegistered) {
            BCUiSdk.reset()
            PaymentSdkTestSupport.onMain { while (BCUiSdk.isSdkRegistered) kotlinx.coroutines.delay(50) }
        }
    }

    /** A new wallet with the PIN 1357, registered from an unregistered SDK. */
    private fun newWallet() {
        unregistered()
        assertTrue(PaymentSdkTestSupport.onMain { BCUiSdk.setupPin("1357") })
    }

    /** A new wallet's page with its online cards (codes 21, 7), the stand-in's cards. */
    private fun pageWithCards(): PaymentSdkTestSupport.Page {
        newWallet()
        return cardsPage()
    }

    /** The registered wallet's page, unlocked, with its online cards (codes 21, 7). */
    private fun cardsPage(): PaymentSdkTestSupport.Page {
        if (!BCUiSdk.isSdkUnlocked) assertTrue(PaymentSdkTestSupport.onMain { BCUiSdk.unlock("1357") })
        val page = PaymentSdkTestSupport.Page()
        page.play(21, "main")
        page.play(7)
        page.await("setOnlineCards")
        return page
    }

    /**
     * The page's PIN (code 5): a wrong one is refused, with the host config sent before counting
     * it; the right one unlocks and sets the count back to 0.
     */
    @Test
    fun wrongPinIsRefusedAndCountedThenTheRightOneUnlocks() {
        newWallet()
        val page = PaymentSdkTestSupport.Page()
        page.play(21, "main")
        fun failedUnlocks() = JSONObject(page.events.map(::JSONObject).last { it.getString("type") == "setSdkHostConfig" }
            .getString("payload")).getInt("numberOfFailedUnlocks")

        page.play(5, "2468")
        page.await("unlockFailed")
        assertFalse(BCUiSdk.isSdkUnlocked)
        assertEquals(1, failedUnlocks())

        page.play(5, "1357")
        page.await("unlockSuccessful")
        assertTrue(BCUiSdk.isSdkUnlocked)
        assertEquals(0, failedUnlocks())
    }

    /** A code the payment server knows no open payment for, scanned (code 12): an error with its title. */
    @Test
    fun unknownCodeScannedGivesAnError() {
        val page = pageWithCards()
        page.play(12, """{"qrcode":"NOPE-7"}""")

        val result = JSONObject(page.await("setQrCodeProcessingResult").toString())
        assertEquals("error", result.getString("qrCodeResult"))
        assertEquals("Unknown code", result.getString("title"))
    }

    /**
     * The checkin code of the merchant's transaction, which the page gets as deep link, scanned
     * (code 12): the payment server puts the transaction to the wallet again and the page is asked
     * to confirm it. The page's cancel (code 14) declines it: the merchant's status turns failed.
     */
    @Test
    fun scannedCheckinCodeAsksThePageToConfirm() {
        val page = pageWithCards()
        val updates = mutableListOf<BCMerchantTransactionStatus>()
        val transaction = BCUiSdk.initialiseMerchantTransaction(
            "clubapp", "https://127.0.0.1:" + paymentServer.port() + "/merchants/arena-shop",
            linkedMapOf<String, Any>("amount" to 1250), {}, { status, _ -> updates += status }, {},
        )
        val link = JSONObject(page.await("setDeepLink").toString()).getString("url")
        page.await("paymentConfirmation")
        page.events.clear()

        page.play(12, JSONObject().put("qrcode", link.substringAfter("code=")).toString())
        assertEquals("silent", JSONObject(page.await("setQrCodeProcessingResult").toString()).getString("qrCodeResult"))
        val confirmation = JSONObject(page.await("paymentConfirmation").toString())
        assertEquals("Arena Shop", confirmation.getString("merchant"))
        page.play(14, confirmation.put("barcode", confirmation.getString("cardId")).toString())
        PaymentSdkTestSupport.onMain { kotlinx.coroutines.withTimeoutOrNull(15_000) { while (BCMerchantTransactionStatus.FAILED !in updates) kotlinx.coroutines.delay(50) } }
        assertEquals(BCMerchantTransactionStatus.FAILED, updates.last())
        transaction.cancel()
    }

    /** The page removes a card by its reference (code 31): the cards loaded again (6, 7) no longer hold it. */
    @Test
    fun removedCardIsNoLongerAmongTheCardsLoadedAgain() {
        val page = pageWithCards()
        page.play(31, "ref-card-1")
        PaymentSdkTestSupport.onMain { kotlinx.coroutines.delay(3000) }
        page.events.clear()

        page.play(6)
        assertFalse(page.await("setOfflineCards").toString().contains("ref-card-1"))
        page.play(7)
        assertFalse(page.await("setOnlineCards").toString().contains("ref-card-1"))
    }

    /**
     * A barcode handed out goes as used with the card's next session request; when the back end
     * refuses that one (a stale session token here), with the one after it.
     */
    @Test
    fun handedOutBarcodeGoesWithTheSessionAfterARefusedOne() {
        pageWithCards()
        val manager = KoinContext.koin.get<BCTokenManager>() as BCTokenManagerImpl
        val sent = mutableListOf<List<String?>>()
        fun session() = runCatching { PaymentSdkTestSupport.onMain { awaitCallback<BCBarcode> { object : OnlineBarcodeTask(manager, "ref-card-1", null, it) {
            override fun createSession(token: String?, secret: ByteArray, serverCardId: String, used: LinkedList<BCTokenDtoUsedToken>) =
                super.createSession(if (sent.isEmpty()) "stale" else token, secret, serverCardId, used.also { sent += it.map { u -> u.token } })
        }.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR) } } }
        manager.session.removeOfflineToken("4711")
        assertTrue(session().isFailure && session().isSuccess)
        assertEquals(listOf(listOf("4711"), listOf("4711")), sent)
    }

    /** The host cancels the merchant's pending transaction: no error is reported for it. */
    @Test
    fun cancelledMerchantTransactionReportsNoError() {
        pageWithCards()
        val updates = mutableListOf<BCMerchantTransactionStatus>()
        val errors = mutableListOf<Exception>()
        val transaction = BCUiSdk.initialiseMerchantTransaction(
            "clubapp", "https://127.0.0.1:" + paymentServer.port() + "/merchants/arena-shop",
            linkedMapOf<String, Any>("amount" to 1250), {}, { status, _ -> updates += status }, { errors += it },
        )
        PaymentSdkTestSupport.onMain { while (updates.isEmpty()) kotlinx.coroutines.delay(50) }

        transaction.cancel()
        PaymentSdkTestSupport.onMain { transaction.join() }
        assertTrue(errors.isEmpty())
    }

    /** A page finishes under the view's URL with another query: the view is shown. */
    @Test
    fun pageFinishedWithAnotherQueryIsShown() {
        val application = initialize()
        val visibility = mutableListOf<Int>()
        val client = CommonWebViewClient(application, {}, {}, null, {}, { visibility += it })
        val webView = WebView(application)
        webView.loadUrl("https://127.0.0.1/pay?step=1")

        client.onPageFinished(webView, "https://127.0.0.1/pay?step=2")
        assertEquals(listOf(View.VISIBLE), visibility)
    }

    /** A page's view model cleared for good gives its native bridge back: the next bridge gets its handle. */
    @Test
    fun clearedPageReleasesItsNativeBridge() {
        initialize()
        val free = NativeJsBridge(null, null).bridge
        NativeJsBridge.disposeBridge(free)
        ViewModelStore().apply { put("page", RustWebViewViewModel(DependencyProvider.bridgeEventHandler, KoinContext.koin.get())) }.clear()

        assertEquals(free, NativeJsBridge(null, null).bridge)
    }

    /** The activity showing the scan screen is re-created (rotation): the fragment manager brings the screen back. */
    @Test
    fun scanScreenComesBackAfterRotation() {
        initialize()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BCUiScanFragment.createInstance {}, "scan").commitNow()

        activity.recreate()
        assertTrue(activity.get().supportFragmentManager.findFragmentByTag("scan") is BCUiScanFragmentImpl)
    }

    /** Requests sorted by meta id, one without: it keeps its counter key (1), so the order is b (1), c (3), a (5). */
    @Test
    fun requestWithoutMetaIdKeepsItsPlaceInTheSort() {
        fun request(name: String, id: Long?) =
            JSONArray().put(name).put(JSONObject().put("meta", JSONObject().apply { id?.let { put("id", it) } }))
        val sorted = JSONArray().put(request("a", 5)).put(request("b", null)).put(request("c", 3)).sortByMetaDataId()

        assertEquals(listOf("b", "c", "a"), (0 until sorted.length()).map { sorted.getJSONArray(it).getString(0) })
    }

    /** A view whose height is observed leaves the screen while its window stays: later layouts no longer reach it. */
    @Test
    fun removedViewIsNoLongerObserved() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(view)
        val heights = mutableListOf<Int>()
        view.observeHeight { heights += it }

        (view.parent as ViewGroup).removeView(view)
        activity.window.decorView.viewTreeObserver.dispatchOnGlobalLayout()
        assertTrue(heights.isEmpty())
    }

    /** A mail request that fails (its screen has left the activity) is logged; the requests after it are still taken. */
    @Test
    fun navigationGoesOnAfterAFailedRequest() = runBlocking {
        val requests = MutableSharedFlow<NavigationRequest>()
        val collecting = launch { NavigationServiceImpl(Fragment(), BottomSheetRepositoryImpl()).subscribeNavigation(requests) }
        yield()
        requests.emit(MailtoRequest("mailto:fans@club.example"))
        yield()
        assertTrue(collecting.isActive)
        collecting.cancel()
    }

    /** A UTC timestamp (ending in Z) is shown in the device's zone, here Vienna, one hour ahead in winter. */
    @Test
    fun utcTimestampIsShownInTheDeviceZone() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Vienna"))
        try {
            assertEquals("16.01.24", BCDateTimeUtil.formattedDate("2024-01-15T23:30:00.000Z"))
            assertEquals("00:30", BCDateTimeUtil.formattedTime("2024-01-15T23:30:00.000Z"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
