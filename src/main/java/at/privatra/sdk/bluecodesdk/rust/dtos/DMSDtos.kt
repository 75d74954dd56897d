/*
 * Converts token-layer DMS authorisation events into this package's DTOs, attaching the caller's
 * card reference to each. Most conversions build the display amount with formatAmount from the
 * event's amount, currency symbol and currency code. The timeout event instead reuses its own
 * formattedAmount. Failed and declined events both map to the same declined DTO shape.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.rust.extenstions.formatAmount
import at.privatra.sdk.token.BCTokenDMSAuthorizationConfirmationRequest
import at.privatra.sdk.token.BCTokenDMSAuthorizationDeclined
import at.privatra.sdk.token.BCTokenDMSAuthorizationFailed
import at.privatra.sdk.token.BCTokenDMSAuthorizationSuccessful
import at.privatra.sdk.token.BCTokenDMSAuthorizationTimeout

/**
 * Keeps both the formatted amount and the raw amount as a string, plus the currency code and
 * symbol separately.
 */
fun BCTokenDMSAuthorizationConfirmationRequest.toAuthorisationConfirmationRequestDto(cardReference: String): AuthorisationConfirmationRequestDto =
    AuthorisationConfirmationRequestDto(
        cardReference,
        this.authorisationId,
        formatAmount(this.authorisationAmount, this.currencySymbol, this.currencyCode),
        this.authorisationAmount.toString(),
        this.currencyCode,
        this.currencySymbol,
        this.merchantName,
        this.headerMessage,
        this.swipeMessage,
        this.uniqueRequestId
    )

fun BCTokenDMSAuthorizationFailed.toAuthorisationDeclinedDto(cardReference: String): AuthorisationDeclinedDto =
    AuthorisationDeclinedDto(formatAmount(this.authorisationAmount, this.currencySymbol, this.currencyCode), this.merchantName, cardReference)

fun BCTokenDMSAuthorizationSuccessful.toAuthorisationResultDto(cardReference: String): AuthorisationResultDto =
    AuthorisationResultDto(formatAmount(this.authorisationAmount, this.currencySymbol, this.currencyCode), this.merchantName, cardReference, this.transactionId)

fun BCTokenDMSAuthorizationDeclined.toAuthorisationDeclinedDto(cardReference: String): AuthorisationDeclinedDto =
    AuthorisationDeclinedDto(formatAmount(this.authorisationAmount, this.currencySymbol, this.currencyCode), this.merchantName, cardReference)

/**
 * There is no formatAmount call here, because the event already carries a formatted amount.
 */
fun BCTokenDMSAuthorizationTimeout.toAuthorisationResultDto(cardReference: String): AuthorisationResultDto =
    AuthorisationResultDto(this.formattedAmount, this.merchantName, cardReference, this.transactionId)

/**
 * Reuses the approved DTO's already formatted amount, merchant and card id unchanged.
 */
fun AuthorisationApprovedDto.toAuthorisationDeclinedDto(): AuthorisationDeclinedDto =
    AuthorisationDeclinedDto(this.formattedAmount, this.merchant, this.cardId)
