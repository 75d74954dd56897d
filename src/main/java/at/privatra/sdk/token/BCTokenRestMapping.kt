/*
 * Maps the network DTOs for card menus, limits, overlays and tutorials into the SDK's domain
 * models, nesting one extension call per child object. Nullable DTO children map to null, not to
 * defaults. Enums are converted by the DTO constant's name through valueOf, so every DTO constant
 * needs a same-named domain constant or the mapping throws. Color strings that cannot be parsed
 * become null. sortByCards then reorders an already mapped menu to follow a card list.
 */
package at.privatra.sdk.token

import android.graphics.Color
import androidx.annotation.ColorInt
import java.util.LinkedList

/**
 * Converts the data to the SDK modeled [BCCardMenu] domain model.
 */
internal fun BCTokenDtoCardMenu.toBCCardMenu(): BCCardMenu = BCCardMenu(
    walletSection = walletSection?.toBCCardMenuSection(true),
    cardSection = cardSection?.mapTo(ArrayList()) { it.toBCCardMenuSection(false) }
)

/**
 * The wallet section is keyed by privatraId, while card sections use contractId.
 */
internal fun BCTokenDtoCardMenuSection.toBCCardMenuSection(usePrivatraId: Boolean) =
    BCCardMenuSection(
        uniqueId = if (usePrivatraId) {
            privatraId
        } else {
            contractId
        },
        displayName = label,
        iconUrl = iconUrl,
        items = LinkedList<BCCardMenuSectionItem>().also {
            // Items come out in itemsOrder sequence. Keys missing from items are skipped, and
            // items not named in itemsOrder are dropped. A null itemsOrder gives an empty list,
            // and a key listed twice adds its item twice.
            itemsOrder?.forEach { key ->
                items?.get(key)?.let {
                    item ->
                    item.toBCCardMenuSectionItem()?.let { bcCardMenuSectionItem ->
                        it.add(bcCardMenuSectionItem)
                    }
                }
            }
        }
    )

/**
 * The dark-mode icon falls back to iconUrl.
 */
internal fun BCTokenDtoCardMenuSectionItem.toBCCardMenuSectionItem() = BCCardMenuSectionItem(
    itemId = itemId,
    displayTitle = label,
    displayMessage = value,
    iconUrl = iconUrl,
    iconDarkModeUrl = iconDarkModeUrl ?: iconUrl,
    menuItemUrl = menuItemUrl,
    itemType = if (menuItemUrl.isNullOrBlank()) {
        // A null or whitespace-only URL such as "  " gives INFO, and any other text gives URL.
        BCCardMenuItemType.INFO
    } else {
        BCCardMenuItemType.URL
    }
)

internal fun BCTokenDtoLimit.toBCLimit() = BCLimit(
    value = this.value?.toBCLimitValue(),
    velocity = this.velocity?.toBCLimitVelocity(),
    per_tx = this.perTx
)

internal fun BCTokenDtoLimitValue.toBCLimitValue() = BCLimitValue(
    p1w = this.p1w,
    p1d = this.p1d,
    p4d = this.p4d,
    p10d = this.p10d
)

internal fun BCTokenDtoLimitVelocity.toBCLimitVelocity() = BCLimitVelocity(
    p1h = this.p1h,
    p1d = this.p1d
)

internal fun BCTokenDtoOverlay.toBCOverlay() = BCOverlay(
        title = title,
        body = body,
            // A blocker overlay is never shown as an icon, it is displayed immediately instead
                displayStrategy = when {
                    type == BCTokenDtoOverlayType.BLOCKER && displayStrategy == BCTokenDtoOverlayDisplayStrategy.ICON -> {
                        BCTokenDtoOverlayDisplayStrategy.IMMEDIATE
                    }
                    else -> {
                        // Every other combination passes through unchanged, and a null strategy
                        // stays null through the safe call.
                        displayStrategy
                    }
                }?.toBCOverlayDisplayStrategy(),
            displayStrategyAppearanceDelay = this.displayStrategyAppearanceDelay,
        type = this.type?.toBCOverlayType(),
        primaryButton = this.primaryButton?.toBCOverlayButton(),
        secondaryButton = this.secondaryButton?.toBCOverlayButton()
)

/**
 * valueOf throws IllegalArgumentException when BCOverlayAction has no constant of that name. The
 * same rule holds for the other name-based enum mappings below.
 */
internal fun BCTokenDtoOverlayAction.toBCOverlayAction() = BCOverlayAction.valueOf(this.name)
internal fun BCTokenDtoOverlayButton.toBCOverlayButton() = BCOverlayButton(
    label = this.label,
    action = this.action?.toBCOverlayAction(),
    url = this.url,
    target = this.target?.toBCOverlayTarget()
)
internal fun BCTokenDtoOverlayDisplayStrategy.toBCOverlayDisplayStrategy() = BCOverlayDisplayStrategy.valueOf(this.name)
internal fun BCTokenDtoOverlayTarget.toBCOverlayTarget() = BCOverlayTarget.valueOf(this.name)
internal fun BCTokenDtoOverlayType.toBCOverlayType() = BCOverlayType.valueOf(this.name)

internal fun BCTokenDtoTutorial.toBCTutorial() = BCTutorial(
    pages = LinkedList<BCTutorialPage>().also {
        // Pages keep the DTO list order.
        this.pages.forEach { bcTutorialPage ->
           it.add(bcTutorialPage.toBCTutorialPage())
        }
    },
    paginationPrimaryColor = this.paginationPrimaryColor?.toColorInt(),
    paginationSecondaryColor = this.paginationSecondaryColor?.toColorInt()
)

internal fun BCTokenDtoTutorialButtonAction.toBCTutorialButtonAction() = BCTutorialButtonAction.valueOf(this.name)

internal fun BCTokenDtoTutorialPage.toBCTutorialPage() = BCTutorialPage(
    title = this.title,
    titleColor = this.titleColor?.toColorInt(),
    message = this.message,
    imageUrl = this.imageUrl,
    fontColor = this.fontColor?.toColorInt(),
    primaryButton = this.primaryButton?.toBCTutorialPageButton(),
    secondaryButton = this.secondaryButton?.toBCTutorialPageButton()
)

/**
 * The action is non-null here, so it is always mapped.
 */
internal fun BCTokenDtoTutorialPageButton.toBCTutorialPageButton() = BCTutorialPageButton(
    title = this.title,
    backgroundColor = this.backgroundColor?.toColorInt(),
    fontColor = this.fontColor?.toColorInt(),
    url = this.url,
    action = this.action.toBCTutorialButtonAction()
)

@ColorInt
internal fun String.toColorInt(): Int? = try {
    // Accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" gives opaque red. A malformed
    // string returns null instead of failing the whole mapping.
    Color.parseColor(this)
} catch (exception: IllegalArgumentException) {
    null
}

/**
 * Orders the card sections as the cards are ordered (matched by contract id); sections of no
 * known card keep their order after them. Null cards leave the menu as it is.
 */
internal fun sortByCards(menu: BCCardMenu, cards: List<BCCard>?): BCCardMenu {
    // With an empty card list, every section gets the same key and the order stays as it is.
    cards ?: return menu
    val order = cards.map { it.contractId }
    val sections = menu.cardSection ?: return menu
    // The sort is stable. Sections whose id matches no card get Int.MAX_VALUE and keep their
    // relative order at the end. For example, with cards [A, B] and sections [B, X, A], the keys
    // are 1, MAX and 0, giving [A, B, X].
    return menu.copy(cardSection = sections.sortedBy { section ->
        order.indexOf(section.uniqueId).let { if (it < 0) Int.MAX_VALUE else it }
    })
}
