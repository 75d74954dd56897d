/*
 * Loads the ticket shop page, built from the base URL and shop id in the settings, with a language
 * query parameter and optionally a session id. JavaScript is enabled, and a PrivatraWebViewClient
 * is installed when the view is created. The onPrivatraRequest property passes its callback on to
 * that client.
 */
package de.zalrinia.amfa.feature.couponcenter.ticket

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import de.zalrinia.amfa.common.ui.view.ContentWebView
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.sap.ticketing.common.StringValue
import java.util.Locale

class TicketShopWebView constructor(
    context: Context, attrs: AttributeSet
) : ContentWebView(context, attrs) {
    private val webViewClient: PrivatraWebViewClient
    /**
     * Assigning this also sets the installed client's callback, so it can be set or cleared after
     * construction.
     */
    var onPrivatraRequest: ((Uri) -> Unit)? = null
        set(value) {
            field = value
            webViewClient.privatraCallback = value
        }

    init {
        settings.javaScriptEnabled = true
        webViewClient = PrivatraWebViewClient()
        setWebViewClient(webViewClient)
    }

    // The shop expects 1 for German and 2 for any other language
    private fun getLanguageParameter(): Int {
        return if (Locale.getDefault().language == "de") 1 else 2
    }

    private fun getLocaleUrl(): String {
        return "$shopUrl?language=${getLanguageParameter()}"
    }

    /**
     * Read from the preferences on every access, so the next load picks up changed settings.
     */
    private val shopUrl: String
        get() = "${SettingsPreferences.getInstance().ticketingBaseUrl}/shop/${SettingsPreferences.getInstance().ticketShopId}"

    fun loadShop() {
        loadUrl(getLocaleUrl())
    }

    fun loadShopWithSession(sessionId: StringValue) {
        // Adds the session with & because getLocaleUrl has already started the query with
        // ?language=.
        loadUrl("${getLocaleUrl()}&setsession=${sessionId.value}")
    }
}
