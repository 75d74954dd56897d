/*
 * Recognises two kinds of Privatra SDK URLs by matching the whole string against a regex.
 */
package de.zalrinia.amfa.common.networking.manager.privatra

class PrivatraUrlMatcher {

    /**
     * matches() needs the whole URL to fit, so the URL must end with choose_sdk; any text after it
     * fails the match.
     */
    private val chooseSdkPattern = Regex(".*go\\.privatra\\..*choose_sdk")
    private val scanCodePattern = Regex(".*sdk-selector\\.privatra\\..*consumer_scan_code=.*")

    fun matchesChooseSdk(url: String): Boolean = chooseSdkPattern.matches(url)

    fun matchesAnySdkUrl(url: String): Boolean =
        matchesChooseSdk(url) || matchesScanCode(url)

    fun matchesScanCode(url: String): Boolean = scanCodePattern.matches(url)
}
