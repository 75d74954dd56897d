/*
 * Pairs a card string with the stable id its pager fragment uses.
 */
package at.privatra.sdk.ui.features.card.cardcontainer

internal data class PagerItem(val id: Int, val value: String)
