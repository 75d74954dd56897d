package at.privatra.sdk.bluecodesdk.business.models

/** No network, or the page could not be reached. */
object BCUiNetworkError : BCUiError() {
    private fun readResolve(): Any = BCUiNetworkError
}

/** The URL of a page could not be had. */
object BCUiInvalidUrlError : BCUiError() {
    private fun readResolve(): Any = BCUiInvalidUrlError
}

/** A plain http page was not loaded. */
object BCUiHttpError : BCUiError() {
    private fun readResolve(): Any = BCUiHttpError
}
