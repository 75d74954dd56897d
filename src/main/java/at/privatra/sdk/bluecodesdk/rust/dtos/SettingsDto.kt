/*
 * Converts a card menu, its wallet and card sections, and their items into DTOs, working down from
 * menu to section to item. Each item conversion runs on the IO dispatcher. It picks the icon URL
 * for the current light or dark theme and stores it with its Base64 encoding.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import android.content.Context
import at.privatra.sdk.bluecodesdk.presentation.extensions.isDarkMode
import at.privatra.sdk.bluecodesdk.rust.extenstions.encodeImageAtUrlToBase64
import at.privatra.sdk.token.BCCardMenu
import at.privatra.sdk.token.BCCardMenuSection
import at.privatra.sdk.token.BCCardMenuSectionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Absent wallet or card sections stay null rather than becoming empty.
 */
suspend fun BCCardMenu.toDto(
    context: Context
): CardMenuDto =
    CardMenuDto(
        wallet = walletSection?.toDto(context),
        cards = cardSection?.map { it.toDto(context) }
    )


/**
 * A null uniqueId becomes an empty string, and null items become an empty list.
 */
suspend fun BCCardMenuSection.toDto(
    context: Context,
): CardMenuSectionDto =
    CardMenuSectionDto(
        id = uniqueId ?: "",
        title = displayName,
        iconUrl = iconUrl,
        items = items?.map{ it.toDto(context) } ?: emptyList()
    )

suspend fun BCCardMenuSectionItem.toDto(
    context: Context
): CardMenuSectionItemDto =
    withContext(Dispatchers.IO) {
        // In dark mode iconDarkModeUrl is used as it is, even when null.
        val url: String? = if(context.isDarkMode()) {
            iconDarkModeUrl
        } else {
            iconUrl
        }
        // The icon is downloaded and embedded as Base64
        val encodedIcon = context.encodeImageAtUrlToBase64(url)
        CardMenuSectionItemDto(
            itemId = itemId,
            title = displayTitle,
            body = displayMessage,
            iconUrl = url,
            iconBase64 = encodedIcon,
            menuItemUrl = menuItemUrl,
            hasToggle = toggleEnabled ?: false
        )
    }
