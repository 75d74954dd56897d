package de.zalrinia.amfa.feature.couponcenter.ticket

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import de.zalrinia.amfa.R
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.databinding.TicketShopBinding
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.amfa.testing.StubServer
import de.zalrinia.sap.ticketing.common.StringValue
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The ticket shop web view opens the shop of the stand-in with the fan's session. */
@RunWith(RobolectricTestRunner::class)
class TicketShopTest {

    @get:Rule
    val server = StubServer("ticketing")

    private val baseUrl get() = "http://127.0.0.1:${server.port()}"

    @Before
    fun pointAppAtStandIn() {
        AppState.reset()
        SettingsPreferences.getInstance().apply {
            put("ticketingBaseUrl", baseUrl)
            email = "fan@club.example"
            password = "eagle-2026"
        }
    }

    private fun page(url: String) =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    @Test
    fun shopOpensWithTheFansSessionUntilItIsReleased() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val webView = TicketShopBinding.inflate(LayoutInflater.from(context), null, false).webView
        val viewModel = TicketShopViewModel()
        val sessions = LinkedBlockingQueue<Any>()

        viewModel.fetchSession(onSuccess = { sessions.put(it) }, onError = { sessions.put("login failed") })
        val session = sessions.poll(20, TimeUnit.SECONDS) as StringValue
        webView.loadShopWithSession(session)

        val url = shadowOf(webView).lastLoadedUrl
        assertEquals("$baseUrl/shop/121?language=2&setsession=${session.value}", url)
        assertTrue(page(url).contains("Logged in as Anna Becker"))

        viewModel.releaseSession()
        val deadline = System.currentTimeMillis() + 20_000
        while (page(url).contains("Logged in") && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertTrue(page(url).contains("Not logged in"))
    }
}
