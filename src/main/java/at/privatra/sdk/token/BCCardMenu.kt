package at.privatra.sdk.token

import java.io.Serializable

/**
 * The settings menu: one wallet section and one section per card.
 */
data class BCCardMenu(
    val walletSection: BCCardMenuSection?,
    val cardSection: List<BCCardMenuSection>?
) : Serializable

data class BCCardMenuSection(
    val uniqueId: String?,
    val displayName: String?,
    val iconUrl: String?,
    val items: List<BCCardMenuSectionItem>?
) : Serializable

enum class BCCardMenuItemType {
    INFO,
    URL,
    TOGGLE,
    CUSTOM
}
