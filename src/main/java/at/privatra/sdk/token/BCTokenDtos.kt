/*
 * Data classes that Gson fills from the token back end's JSON, plus companion fromJson helpers and
 * the card's merge and conversion. Each helper parses a string through the token SDK's fromJson
 * extension and returns null for null input. Three of them, for the web view URL, the security
 * mode and the card count, never return null and fall back to a default object instead.
 * BCTokenDtoCardResponse is the central type. update merges a newer response into one that already
 * holds local offline data, and toBCCard turns the result into a BCCard.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.LinkedList

/*
 * JSON bodies of the token back end (snake_case keys), read with the token SDK's Gson.
 */

internal data class BCTokenDtoCardMenu(
    @SerializedName("wallet_section") val walletSection: BCTokenDtoCardMenuSection?,
    @SerializedName("card_section") val cardSection: List<BCTokenDtoCardMenuSection>?
) {
    companion object {
        /**
         * A null string gives null without any parsing.
         */
        @JvmStatic
        fun fromJson(json: String?): BCTokenDtoCardMenu? = json?.fromJson(BCTokenDtoCardMenu::class.java)
    }
}

internal data class BCTokenDtoCardMenuSection(
    @SerializedName("privatra_id") val privatraId: String?,
    @SerializedName("contract_id") val contractId: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("items_order") val itemsOrder: List<String>?,
    @SerializedName("items") val items: Map<String, BCTokenDtoCardMenuSectionItem>?
)

internal data class BCTokenDtoCardMenuSectionItem(
    @SerializedName("item_id") val itemId: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("icon_dark_mode_url") val iconDarkModeUrl: String?,
    @SerializedName("menu_item_url") val menuItemUrl: String?
)

/**
 * per_tx, like every field of the value and velocity objects, is a primitive Int, so a key missing
 * from the JSON reads as 0, not null.
 */
internal data class BCTokenDtoLimit(
    @SerializedName("value") val value: BCTokenDtoLimitValue?,
    @SerializedName("velocity") val velocity: BCTokenDtoLimitVelocity?,
    @SerializedName("per_tx") val perTx: Int
)

internal data class BCTokenDtoLimitValue(
    @SerializedName("p1w") val p1w: Int,
    @SerializedName("p1d") val p1d: Int,
    @SerializedName("p4d") val p4d: Int,
    @SerializedName("p10d") val p10d: Int
)

internal data class BCTokenDtoLimitVelocity(
    @SerializedName("p1h") val p1h: Int,
    @SerializedName("p1d") val p1d: Int
)

/**
 * Gson matches these constants by name. A string that matches none of them reads as null, and the
 * fields that hold them are nullable.
 */
internal enum class BCTokenDtoOverlayType { WARNING, BLOCKER }
internal enum class BCTokenDtoOverlayDisplayStrategy { ICON, IMMEDIATE, PAYMENT_SUCCESS }
internal enum class BCTokenDtoOverlayAction { HIDE, ONBOARD, OPEN_URL, CUSTOM }
internal enum class BCTokenDtoOverlayTarget { EXTERNAL_BROWSER, INTERNAL_BROWSER, DEEP_LINK }

/**
 * The delay is a primitive Int, so it reads as 0 when the key is absent.
 */
internal data class BCTokenDtoOverlay(
    @SerializedName("title") val title: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("display_strategy") val displayStrategy: BCTokenDtoOverlayDisplayStrategy?,
    @SerializedName("display_strategy_appearance_delay") val displayStrategyAppearanceDelay: Int,
    @SerializedName("type") val type: BCTokenDtoOverlayType?,
    @SerializedName("primary_button") val primaryButton: BCTokenDtoOverlayButton?,
    @SerializedName("secondary_button") val secondaryButton: BCTokenDtoOverlayButton?
)

/**
 * target and action are nullable enums, so an unknown target string leaves target null while label
 * and url are still read.
 */
internal data class BCTokenDtoOverlayButton(
    @SerializedName("label") val label: String?,
    @SerializedName("action") val action: BCTokenDtoOverlayAction?,
    @SerializedName("url") val url: String?,
    @SerializedName("target") val target: BCTokenDtoOverlayTarget?
)

/**
 * Tutorial button actions are matched by constant name, in the same way as the overlay enums.
 */
internal enum class BCTokenDtoTutorialButtonAction { NEXT, CLOSE, OPEN_URL }

internal data class BCTokenDtoTutorial(
    @SerializedName("pages") val pages: List<BCTokenDtoTutorialPage>,
    @SerializedName("pagination_primary_color") val paginationPrimaryColor: String?,
    @SerializedName("pagination_secondary_color") val paginationSecondaryColor: String?
) {
    companion object {
        /**
         * Returns null for null input, so callers have to handle a missing tutorial.
         */
        @JvmStatic
        fun fromJson(json: String?): BCTokenDtoTutorial? = json?.fromJson(BCTokenDtoTutorial::class.java)
    }
}

internal data class BCTokenDtoTutorialPage(
    @SerializedName("title") val title: String?,
    @SerializedName("title_color") val titleColor: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("font_color") val fontColor: String?,
    @SerializedName("primary_button") val primaryButton: BCTokenDtoTutorialPageButton?,
    @SerializedName("secondary_button") val secondaryButton: BCTokenDtoTutorialPageButton?
)

internal data class BCTokenDtoTutorialPageButton(
    @SerializedName("title") val title: String?,
    @SerializedName("background_color") val backgroundColor: String?,
    @SerializedName("font_color") val fontColor: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("action") val action: BCTokenDtoTutorialButtonAction
)

internal data class BCTokenDtoWebViewUrl(@SerializedName("url") val url: String?) {
    companion object {
        /**
         * Never returns null: a null string, or a parse that yields nothing, gives an object whose
         * url is null.
         */
        @JvmStatic
        fun fromJson(json: String?): BCTokenDtoWebViewUrl = json?.fromJson(BCTokenDtoWebViewUrl::class.java) ?: BCTokenDtoWebViewUrl(null)
    }
}

/**
 * The JSON key signature maps to isSignature, because Gson uses the serialized name, not the
 * Kotlin property name.
 */
internal data class BCTokenDtoSecurityMode(@SerializedName("signature") val isSignature: Boolean) {
    companion object {
        /**
         * Null input, or a parse that yields nothing, gives isSignature false.
         */
        @JvmStatic
        fun fromJson(json: String?): BCTokenDtoSecurityMode = json?.fromJson(BCTokenDtoSecurityMode::class.java) ?: BCTokenDtoSecurityMode(false)
    }
}

internal data class BCTokenDtoOnboardedCardsCount(@SerializedName("count") val count: Int) {
    companion object {
        /**
         * Null input, or a parse that yields nothing, gives a count of 0; for example,
         * fromJson(null).count is 0.
         */
        @JvmStatic
        fun fromJson(json: String?): BCTokenDtoOnboardedCardsCount = json?.fromJson(BCTokenDtoOnboardedCardsCount::class.java) ?: BCTokenDtoOnboardedCardsCount(0)
    }
}

/**
 * validUntil here and usedAt below are Dates, so their parsing follows the date settings of the
 * Gson instance in use.
 */
internal data class BCTokenDtoBarcodeResponse(
    @SerializedName("barcode") val barcode: String?,
    @SerializedName("valid_until") val validUntil: Date?
)

internal data class BCTokenDtoUsedToken(
    @SerializedName("token") val token: String?,
    @SerializedName("used_at") val usedAt: Date?
)

/**
 * A card as the back end sends it, with the barcodes and used tokens kept for offline use.
 */
internal data class BCTokenDtoCardResponse(
    @SerializedName("id") var id: String,
    @SerializedName("reference") var reference: String,
    @SerializedName("state") var state: String,
    @SerializedName("country") var country: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("logo_url") var logoUrl: String? = null,
    @SerializedName("background_color") var backgroundColor: String? = null,
    @SerializedName("display_name") var displayName: String? = null,
    @SerializedName("logo_header_url") var logoHeaderUrl: String? = null,
    @SerializedName("onboarding_portal_url") var onboardingPortalUrl: String? = null,
    @SerializedName("timestamp") var timeStamp: Long = 0,
    @SerializedName("menu_portal_url") var menuPortalUrl: String? = null,
    @SerializedName("card_meta_data") var cardMetaData: String? = null,
    @SerializedName("contract_id") var contractId: String = "",
    @SerializedName("limit") var limit: BCTokenDtoLimit? = null,
    @SerializedName("overlay") var overlay: BCTokenDtoOverlay? = null,
    @SerializedName("barcode_color") var barcodeColor: String? = null,
    @SerializedName("show_privatra_logo") var showPrivatraLogo: Boolean = false,
    @SerializedName("ap_barcode_enabled") var apBarcodeEnabled: Boolean = false,
    @SerializedName("nfc_payment_supported") var nfcPaymentSupported: Boolean? = null,
    @SerializedName("nfc_state") var nfcState: BCNfcStates? = null,
    @SerializedName("sdd_contract") var sddContract: Boolean = false,
    @SerializedName("dms_payment_supported") var dmsPaymentSupported: Boolean = false,
    @SerializedName("portal_url") var portalUrl: String? = null,
    @SerializedName("offline_barcodes") var offlineBarcodes: LinkedList<BCTokenDtoBarcodeResponse>? = null,
    @SerializedName("offline_ap_barcodes") var offlineApBarcodes: LinkedList<BCTokenDtoBarcodeResponse>? = null,
    @SerializedName("used_tokens") var usedTokens: LinkedList<BCTokenDtoUsedToken>? = null,
    @SerializedName("used_ap_tokens") var usedApTokens: LinkedList<BCTokenDtoUsedToken>? = null,
) {
    /**
     * Takes the card data of a fresher response and keeps the locally held barcodes and tokens.
     */
    fun update(other: BCTokenDtoCardResponse) {
        // Every card field below is overwritten, nullable ones with null too. For example, a newer
        // response without a country clears the country. reference and both used-token lists are
        // never touched.
        id = other.id
        state = other.state
        country = other.country
        name = other.name
        logoUrl = other.logoUrl
        backgroundColor = other.backgroundColor
        displayName = other.displayName
        logoHeaderUrl = other.logoHeaderUrl
        onboardingPortalUrl = other.onboardingPortalUrl
        timeStamp = other.timeStamp
        menuPortalUrl = other.menuPortalUrl
        cardMetaData = other.cardMetaData
        contractId = other.contractId
        limit = other.limit
        overlay = other.overlay
        barcodeColor = other.barcodeColor
        showPrivatraLogo = other.showPrivatraLogo
        apBarcodeEnabled = other.apBarcodeEnabled
        nfcPaymentSupported = other.nfcPaymentSupported
        nfcState = other.nfcState
        sddContract = other.sddContract
        dmsPaymentSupported = other.dmsPaymentSupported
        // Only these three keep their local value when the newer response lacks them. A null
        // other.offlineBarcodes keeps the held list, while an empty list replaces it.
        other.portalUrl?.let { portalUrl = it }
        other.offlineBarcodes?.let { offlineBarcodes = it }
        other.offlineApBarcodes?.let { offlineApBarcodes = it }
    }

    // valueOf throws IllegalArgumentException when state is not exactly a BCCardState name, for
    // example "active" in lower case. onboardingPortalUrl falls back to portalUrl when it is null.
    // Offline barcodes and used tokens are not carried into the BCCard.
    fun toBCCard() = BCCard(
        id = id,
        reference = reference,
        state = BCCardState.valueOf(state),
        country = country,
        name = name,
        logoUrl = logoUrl,
        backgroundColor = backgroundColor,
        displayName = displayName,
        logoHeaderUrl = logoHeaderUrl,
        onboardingPortalUrl = onboardingPortalUrl ?: portalUrl,
        timeStamp = timeStamp,
        menuPortalUrl = menuPortalUrl,
        cardMetaData = cardMetaData,
        contractId = contractId,
        limit = limit?.toBCLimit(),
        overlay = overlay?.toBCOverlay(),
        barcodeColor = barcodeColor,
        isShowPrivatraLogo = showPrivatraLogo,
        isApBarcodeEnabled = apBarcodeEnabled,
        isNfcPaymentSupported = nfcPaymentSupported,
        nfcState = nfcState,
        isSddContract = sddContract,
        isDmsPaymentSupported = dmsPaymentSupported
    )
}
