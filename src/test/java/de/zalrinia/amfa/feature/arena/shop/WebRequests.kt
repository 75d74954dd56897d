package de.zalrinia.amfa.feature.arena.shop

import android.net.Uri
import android.webkit.WebResourceRequest

/** A main-frame GET of url, as a web view hands a tapped link to its client. */
fun webRequest(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
