/*
 * Converts BCLegal into LegalConfigDto, taking only its two URLs and leaving the theme and both
 * link texts null.
 */
@file:JvmName("LegalConfigDtoKt")

package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCLegal

internal fun BCLegal.toDto() = LegalConfigDto(
    urls = LegalAgreementsUrlDto(
        termsAndConditionsUrl,
        dataPrivacyUrl,
    ),
    theme = null,
    termsAndConditionsLinkText = null,
    dataPrivacyLinkText = null,
)
