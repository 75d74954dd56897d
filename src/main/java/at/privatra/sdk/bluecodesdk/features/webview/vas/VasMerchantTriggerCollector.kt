package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.first

internal class VasMerchantTriggerCollector(private val fragment: VasWebViewFragmentImpl) {

    /**
     * Suspends while the flow emits; each merchant waits for one contract-info value, and a null
     * value sends nothing.
     */
    internal suspend fun collect(): Nothing = fragment.uiStateRepository.vasMerchantTrigger.collect { jsonString ->
        fragment.binding.webView.sendVasMerchant(jsonString)
        // After the merchant, also send the current contract info if there is one.
        fragment.uiStateRepository.vasUpdateContractInfoTrigger.first()
            ?.let {
                fragment.binding.webView.sendContractInfo(it)
            }
    }
}
