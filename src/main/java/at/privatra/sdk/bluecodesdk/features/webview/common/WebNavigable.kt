package at.privatra.sdk.bluecodesdk.features.webview.common

/**
 * A screen with a web view that can go back in its history and load a URL.
 */
interface WebNavigable {
    /**
     * @return true when the web view went back, false when it has no history left.
     */
    fun navigateBack(): Boolean

    fun load(url: String)
}
