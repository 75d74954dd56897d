/*
 * Extension functions convert the SDK overlay model and its button and enum types into the
 * Gson-serialized overlay DTOs. BCOverlay.toDto builds CardOverlaysDto and calls the button and
 * enum mappers for each field. A null type, strategy, action or target becomes the matching
 * UNKNOWN_* constant, while a null button stays null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCOverlay
import at.privatra.sdk.token.BCOverlayAction
import at.privatra.sdk.token.BCOverlayButton
import at.privatra.sdk.token.BCOverlayDisplayStrategy
import at.privatra.sdk.token.BCOverlayTarget
import at.privatra.sdk.token.BCOverlayType

/**
 * body is renamed to message, and the delay is copied unchanged; for example, a null type gives
 * UNKNOWN_OVERLAY_TYPE.
 */
fun BCOverlay.toDto(): CardOverlaysDto =
    CardOverlaysDto(
        title = title,
        message = body,
        overlayType = type?.toDto() ?: CardOverlayTypes.UNKNOWN_OVERLAY_TYPE,
        displayStrategy = displayStrategy?.toDto() ?: CardOverlayDisplayStrategies.UNKNOWN_DISPLAY_STRATEGY,
        displayStrategyAppearanceDelay = displayStrategyAppearanceDelay,
        primaryButton = primaryButton?.toDto(),
        secondaryButton = secondaryButton?.toDto()
    )

/**
 * Each when below has no else branch, so a new source enum constant stops compilation until it is
 * mapped.
 */
fun BCOverlayDisplayStrategy.toDto(): CardOverlayDisplayStrategies =
    when (this) {
        BCOverlayDisplayStrategy.IMMEDIATE -> CardOverlayDisplayStrategies.IMMEDIATE
        BCOverlayDisplayStrategy.ICON -> CardOverlayDisplayStrategies.ICON
        BCOverlayDisplayStrategy.PAYMENT_SUCCESS -> CardOverlayDisplayStrategies.PAYMENT_SUCCESS
    }

fun BCOverlayType.toDto(): CardOverlayTypes =
    when (this) {
        BCOverlayType.WARNING -> CardOverlayTypes.WARNING
        BCOverlayType.BLOCKER -> CardOverlayTypes.BLOCKER
    }

/**
 * label becomes text, and url passes through unchanged.
 */
fun BCOverlayButton.toDto(): CardOverlayActionButton =
    CardOverlayActionButton(
        text = label,
        action = action?.toDto() ?: CardOverlayButtonActions.UNKNOWN_ACTION,
        target = target?.toDto() ?: CardOverlayButtonTargets.UNKNOWN_TARGET,
        url = url,
    )

fun BCOverlayAction.toDto(): CardOverlayButtonActions =
    when (this) {
        BCOverlayAction.HIDE -> CardOverlayButtonActions.HIDE
        BCOverlayAction.ONBOARD -> CardOverlayButtonActions.ONBOARDING
        BCOverlayAction.OPEN_URL -> CardOverlayButtonActions.OPENURL
        // CUSTOM has no DTO counterpart, so it is sent the same way as a null action.
        BCOverlayAction.CUSTOM -> CardOverlayButtonActions.UNKNOWN_ACTION
    }

fun BCOverlayTarget.toDto(): CardOverlayButtonTargets =
    when (this) {
        BCOverlayTarget.EXTERNAL_BROWSER -> CardOverlayButtonTargets.EXTERNAL
        BCOverlayTarget.INTERNAL_BROWSER -> CardOverlayButtonTargets.INTERNAL
        BCOverlayTarget.DEEP_LINK -> CardOverlayButtonTargets.DEEPLINK
    }
