/*
 * Defines the overview screen's sections, each with title and description string resources and a
 * visibility flag, and offers the visible ones in declaration order.
 */
package de.zalrinia.amfa.feature.couponcenter.overview

import androidx.annotation.StringRes
import de.zalrinia.amfa.StringResourceIds

/**
 * visible defaults to true, so a section is shown unless its constant passes false.
 */
enum class OverviewSection(
    @StringRes private val titleRes: Int,
    @StringRes private val descriptionRes: Int,
    private val visible: Boolean = true
) {
    OFFERS(
        titleRes = StringResourceIds.overview_offers_title,
        descriptionRes = StringResourceIds.overview_offers_description
    ),
    ARENA(
        titleRes = StringResourceIds.overview_arena_title,
        descriptionRes = StringResourceIds.overview_arena_description
    ),
    BETTING_GAME(
        titleRes = StringResourceIds.overview_betting_game_title,
        descriptionRes = StringResourceIds.overview_betting_game_description
    ),
    RECEIPTS(
        titleRes = StringResourceIds.overview_receipts_title,
        descriptionRes = StringResourceIds.overview_receipts_description
    ),
    ACCOUNT(
        titleRes = StringResourceIds.overview_account_title,
        descriptionRes = StringResourceIds.overview_account_description
    ),
    FAQ(
        titleRes = StringResourceIds.overview_faq_title,
        descriptionRes = StringResourceIds.overview_faq_description
    ),
    /**
     * Passes visible = false, so getVisibleSections leaves it out.
     */
    FAN_ID(
        titleRes = StringResourceIds.overview_fan_id_title,
        descriptionRes = StringResourceIds.overview_fan_id_description,
        visible = false
    ),
    TICKETS(
        titleRes = StringResourceIds.overview_tickets_title,
        descriptionRes = StringResourceIds.overview_tickets_description,
    ),
    PAYMENT(
        titleRes = StringResourceIds.overview_payment_title,
        descriptionRes = StringResourceIds.overview_payment_description,
    ),
    /**
     * Also hidden from getVisibleSections.
     */
    SCANNER(
        titleRes = StringResourceIds.overview_scanner_title,
        descriptionRes = StringResourceIds.overview_scanner_description,
        visible = false
    ),
    ORDER(
        titleRes = StringResourceIds.overview_order_title,
        descriptionRes = StringResourceIds.overview_order_description,
    );

    /**
     * With FAN_ID and SCANNER hidden, getVisibleSections returns nine of the eleven sections,
     * OFFERS first and ORDER last. Reordering the constants changes the order shown.
     */
    companion object {
        @JvmStatic
        fun getVisibleSections() = values().filter(OverviewSection::visible)
    }

    /**
     * These plain getters expose the private constructor values.
     */
    fun getTitleRes(): Int = titleRes

    fun getDescriptionRes(): Int = descriptionRes

    fun isVisible(): Boolean = visible
}
