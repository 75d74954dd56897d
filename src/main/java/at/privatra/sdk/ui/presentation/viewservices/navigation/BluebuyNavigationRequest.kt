package at.privatra.sdk.ui.presentation.viewservices.navigation

/**
 * @param vendingMachineSsid optional ssid of a specific vending machine
 */
class BluebuyNavigationRequest(val title: String, val vendingMachineSsid: String? = null) : NavigationRequest()
