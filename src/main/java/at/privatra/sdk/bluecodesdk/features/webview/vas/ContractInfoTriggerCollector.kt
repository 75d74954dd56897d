/*
 * Forwards each JSON string from the contract-info trigger flow to the web view; the call suspends
 * until its coroutine is cancelled.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class ContractInfoTriggerCollector(private val fragment: VasWebViewFragmentImpl) {

    internal suspend fun collect(): Nothing = fragment.uiStateRepository.vasUpdateContractInfoTrigger.collect { jsonString ->
        fragment.binding.webView.sendContractInfo(jsonString)
    }
}
