package at.privatra.sdk.bluecodesdk.rust.models

/**
 * The bundled pages of the SDK; value is the file name under assets/web/ (without ".html") and
 * the name the page reports when it has subscribed to the bridge's events.
 */
enum class WebViewResourceType(val value: String) {
    MAIN("main"),
    SETTINGS("settings"),
    NFC("nfc"),
    CUSTOM("custom"),
    DISCONNECTED("disconnected"),
    UNKNOWN("unknown");

    companion object {
        fun firstOrNull(value: String): WebViewResourceType? = values().firstOrNull { it.value == value }
    }
}
