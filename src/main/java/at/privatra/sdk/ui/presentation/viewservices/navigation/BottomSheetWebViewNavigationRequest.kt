/*
 * Navigation request for a url; useVasWebView and hideTitle default to false, openedFromMainVas to
 * true.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

class BottomSheetWebViewNavigationRequest(
        val title: String?,
        val url: String,
        val useVasWebView: Boolean = false,
        val hideTitle: Boolean = false,
        val openedFromMainVas: Boolean = true
) : NavigationRequest()
