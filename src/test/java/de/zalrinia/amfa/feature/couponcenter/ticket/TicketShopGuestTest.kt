package de.zalrinia.amfa.feature.couponcenter.ticket

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import de.zalrinia.amfa.R
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.databinding.TicketShopBinding
import de.zalrinia.amfa.testing.AppState
import de.zalrinia.amfa.testing.MainThread
import de.zalrinia.amfa.testing.StubServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** When the fan's login fails the ticket shop still opens, for a guest. */
@RunWith(RobolectricTestRunner::class)
class TicketShopGuestTest {

    @get:Rule
    val server = StubServer("ticketing")

    private val baseUrl get() = "http://127.0.0.1:${server.port()}"

    @Before
    fun pointAppAtStandIn() {
        MainThread.deliverCallbacksOnMainLooper()
        AppState.reset()
        SettingsPreferences.getInstance().apply {
            put("ticketingBaseUrl", baseUrl)
            email = "fan@club.example"
            password = "wrong"
        }
    }

    @Test
    fun failedLoginOpensTheShopForAGuest() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = TicketShopFragment()
        // started, not resumed: MessageFragment.onResume refreshes the toolbar of a MainActivity host
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.STARTED).commitNow()
        val webView = TicketShopBinding.bind(fragment.requireView()).webView

        MainThread.await("the shop page") { shadowOf(webView).lastLoadedUrl != null }

        val url = shadowOf(webView).lastLoadedUrl
        assertEquals("$baseUrl/shop/121?language=2", url)
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(page, page.contains("Not logged in"))
    }
}
