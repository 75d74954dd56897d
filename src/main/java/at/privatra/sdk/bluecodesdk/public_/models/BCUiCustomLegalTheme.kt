/*
 * Carries four optional legal-page colour strings and copies them, in declaration order, into a
 * LegalThemeDto.
 */
package at.privatra.sdk.bluecodesdk.public_.models

import at.privatra.sdk.bluecodesdk.rust.dtos.LegalThemeDto

public data class BCUiCustomLegalTheme(
  val viewBackgroundColor: String?,
  val primaryColor: String?,
  val secondaryColor: String?,
  val buttonTextColor: String?,
)

/**
 * Arguments are passed by position, so their order must match LegalThemeDto's constructor
 * parameters.
 */
internal fun BCUiCustomLegalTheme.toDto() = LegalThemeDto(
  viewBackgroundColor,
  primaryColor,
  secondaryColor,
  buttonTextColor,
)
