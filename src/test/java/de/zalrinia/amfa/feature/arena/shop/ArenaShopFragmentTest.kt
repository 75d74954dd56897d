/*
 * Robolectric tests that attach ArenaShopFragment to a bare AppCompatActivity and inspect its
 * WebView through Robolectric shadows. They check three things: the URL it loads for a stored
 * user, the error snackbar and empty view when no user is stored, and the file written when the
 * page's JavaScript interface hands over a base64 PDF. Each test polls against a ten-second
 * deadline, idling the main looper in 20 ms steps and sleeping the test thread, because the
 * results only appear after posted main-thread work has run. The setup method resets AppState
 * before every test, and findSnackbarText searches the window's view tree for the snackbar
 * message.
 */
package de.zalrinia.amfa.feature.arena.shop

import android.os.Environment
import android.os.Looper
import android.util.Base64
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import de.zalrinia.amfa.R
import de.zalrinia.amfa.data.dao.UserDao
import de.zalrinia.amfa.data.entity.User
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.testing.AppState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The arena shop screen: the mobile order page of its setting with the fan's session, and its receipts. */
@RunWith(RobolectricTestRunner::class)
class ArenaShopFragmentTest {

    @Before
    fun newProcess() {
        // Clears users and settings left by the previous test; withoutAFanTheShopShowsTheLoadError
        // depends on no user being stored.
        AppState.reset()
    }

    @Test
    fun shopLoadsTheArenaShopUrlWithTheSession() {
        // The base address of the shop; the expected URL below is this value with the embedding
        // query appended.
        SettingsPreferences.getInstance().put("arenaShopUrl", "http://127.0.0.1:8095/ccos/mobileorderui")
        // Only serverId ends up in the URL, as the session parameter; publicId and name do not
        // appear there.
        UserDao.getInstance().storeAll(listOf(User().apply { serverId = "session-7"; publicId = "fan-7"; name = "Fan" }))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ArenaShopFragment()

        // commitNow attaches the fragment synchronously, so requireView can be called on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The tests rely on the WebView being the first child of the fragment's root view group.
        val webView = (fragment.requireView() as ViewGroup).getChildAt(0) as WebView
        val deadline = System.currentTimeMillis() + 10_000
        // The loop ends as soon as a URL has been loaded or ten seconds have passed; the assertion
        // then reports whatever is there, possibly null.
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }

        // Worked through: the base URL, then
        // "?mode=embedded&sessionReuse=externalSubject&session=", then the stored serverId
        // "session-7".
        assertEquals(
            "http://127.0.0.1:8095/ccos/mobileorderui?mode=embedded&sessionReuse=externalSubject&session=session-7",
            shadowOf(webView).lastLoadedUrl
        )
    }

    /** Without a signed-in fan there is no session: the shop stays empty and says so. */
    @Test
    fun withoutAFanTheShopShowsTheLoadError() {
        // No user is stored here, so the fragment has no session to put into the URL.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ArenaShopFragment()

        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = (fragment.requireView() as ViewGroup).getChildAt(0) as WebView
        var message: String? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (message == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            // Each round searches the whole window again, because the snackbar is added to the
            // view tree asynchronously.
            message = findSnackbarText(activity.window.decorView)
        }

        assertEquals(activity.getString(R.string.url_load_error), message)
        // No URL at all is loaded, not even the bare base address.
        assertNull(shadowOf(webView).lastLoadedUrl)
    }

    /**
     * The shop's receipt arrives from its page as a data URL through the JavaScript interface and
     * is saved as a PDF in the downloads.
     */
    @Test
    fun receiptFromThePageIsSavedAsPdf() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ArenaShopFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = (fragment.requireView() as ViewGroup).getChildAt(0) as WebView
        // Looked up by the name under which the fragment registers the interface; the cast fails
        // if another type is registered there.
        val page = shadowOf(webView).getJavascriptInterface("ArenaShopJavaScriptInterface") as ArenaShopJavaScriptInterface
        // The bytes only need to be recognisable again when the file is read back; they are not a
        // valid PDF.
        val pdf = "%PDF-1.4 receipt 0815".toByteArray()
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        // Calls the interface method directly instead of through page JavaScript; NO_WRAP keeps
        // the base64 text on one line after the comma of the data URL.
        page.onBase64DataLoadedInternal("data:application/pdf;base64," + Base64.encodeToString(pdf, Base64.NO_WRAP))
        val deadline = System.currentTimeMillis() + 10_000
        // The file is made before its bytes are written on another thread: wait for the bytes.
        while (downloads.listFiles()?.singleOrNull()?.length() != pdf.size.toLong() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }

        // single() also fails the test if the downloads folder holds more than the one saved file.
        val saved = downloads.listFiles()!!.single()
        // The file name serves as the assertion message, so a wrong extension shows the whole
        // name.
        assertTrue(saved.name, saved.name.endsWith(".pdf"))
        assertArrayEquals(pdf, saved.readBytes())
    }

    /**
     * A depth-first search that returns the text of the first TextView carrying Material's
     * snackbar text id, or null if there is none.
     */
    private fun findSnackbarText(view: android.view.View): String? = when {
        view is android.widget.TextView && view.id == com.google.android.material.R.id.snackbar_text -> view.text.toString()
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findSnackbarText(view.getChildAt(it)) }
        else -> null
    }
}
