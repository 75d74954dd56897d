/*
 * WebView client that hands every link to other apps instead of loading it in the WebView. Web and
 * amfa links open through a view intent, mailto links become an email send intent, and tel links
 * open the dialer. HTTP auth challenges get fixed credentials only for the host of the configured
 * adler server URL.
 */
package de.zalrinia.amfa.common.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import de.zalrinia.amfa.data.preferences.SettingsPreferences

open class UrlOverrideWebViewClient : WebViewClient() {

    /**
     * A null intent does nothing; when no app can handle the intent, the exception is recorded to
     * Crashlytics instead of crashing.
     */
    private fun startIntentSafely(view: View, intent: Intent?) {
        try {
            intent?.run { view.context.startActivity(intent) }
        } catch (ex: ActivityNotFoundException) {
            Firebase.crashlytics.recordException(ex)
        }
    }

    /**
     * Prefix check, so https URLs match too.
     */
    private fun isHttpUrl(url: String) : Boolean =
        url.startsWith("http")

    private fun isAmfaUrl(url: String) : Boolean =
        url.startsWith("amfa://")

    private fun isEmailUrl(url: String) : Boolean =
        MailTo.isMailTo(url)

    private fun isTelUrl(url: String) : Boolean =
        url.startsWith("tel:")

    /**
     * The to and cc addresses are wrapped in arrays because those extras expect string arrays; a
     * missing cc leaves a null extra.
     */
    private fun buildMailIntent(mailTo: MailTo): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
            putExtra(Intent.EXTRA_TEXT, mailTo.body)
            putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
            putExtra(Intent.EXTRA_CC, mailTo.cc?.let { arrayOf(it) })
            type = "message/rfc822"
        }
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String,
                                           realm: String) {
        // The credentials go to the club server only; any other host gets the default, a cancel.
        if (host == Uri.parse(SettingsPreferences.getInstance().adlerServerUrl).host) {
            handler.proceed("HTTP_AUTH_USERNAME", "HTTP_AUTH_PASSWORD")
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }
    }

    /**
     * Always returns true, so the WebView itself never navigates. For example "tel:123" opens the
     * dialer, while an unmatched scheme such as "ftp:" is silently dropped.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val intent = when {
            isHttpUrl(url) || isAmfaUrl(url) -> Intent(Intent.ACTION_VIEW, Uri.parse(url))
            isEmailUrl(url) -> buildMailIntent(MailTo.parse(url))
            isTelUrl(url) -> Intent(Intent.ACTION_DIAL, Uri.parse(url))
            else -> null
        }
        startIntentSafely(view, intent)
        return true
    }
}
