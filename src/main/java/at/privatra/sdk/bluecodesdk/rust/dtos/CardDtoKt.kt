/*
 * Converts token-layer card, state and barcode types into serializable DTOs; callers convert a
 * card's barcodes first, then pass them, or null, into BCCard.toDto.
 */
@file:JvmName("CardDtoKt")

package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCBarcode
import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCCardState

fun BCCardState.toDto(): CardState {
    // This when has no else branch, so adding a BCCardState value stops compilation here until
    // that value is mapped.
    return when(this) {
        BCCardState.ACTIVE -> CardState.ACTIVE
        BCCardState.DELETED -> CardState.DELETED
        BCCardState.ONBOARDING -> CardState.ONBOARDING
        BCCardState.PREVIEW -> CardState.PREVIEW
        BCCardState.SUSPENDED -> CardState.SUSPENDED
    }
}

/**
 * The cardId comes from the caller rather than from the barcode, and long takes onlineLongCode.
 */
fun BCBarcode.toDto(cardId: String): BarcodeDto {
    return BarcodeDto(
        cardId = cardId,
        long = onlineLongCode,
        short = shortCode,
        portalUrl = portalUrl
    )
}

/**
 * Null barcodes become placeholders that carry only the card reference, and a null portal URL or
 * display name becomes "", so CardDto's non-null fields stay filled; bic and blz are always null.
 */
internal fun BCCard.toDto(barcodeDto: BarcodeDto?, apBarcodeDto: BarcodeDto?) = CardDto(
    cardId = reference,
    contractId = contractId,
    onboardingPortalUrl = onboardingPortalUrl ?: "",
    displayName = displayName ?: "",
    showLogo = isShowPrivatraLogo,
    codeColor = barcodeColor,
    state = state.toDto(),
    issuer = IssuerDto(
        name = name,
        country = country,
        bic = null,
        blz = null,
        logoUrl = logoUrl
    ),
    overlay = overlay?.toDto(),
    barcode = barcodeDto ?: BarcodeDto(
        cardId = reference,
        long = null,
        short = null,
        portalUrl = null
    ),
    apBarcode = apBarcodeDto ?: BarcodeDto(
        cardId = reference,
        long = null,
        short = null,
        portalUrl = null
    ),
    timestamp = timeStamp,
    isApBarcodeEnabled = isApBarcodeEnabled,
    isNfcPaymentSupported = isNfcPaymentSupported,
    nfcState = nfcState,
    isSddContract = isSddContract,
    isDmsPaymentSupported = isDmsPaymentSupported,
)
