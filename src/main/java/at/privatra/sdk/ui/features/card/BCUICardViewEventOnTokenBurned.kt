package at.privatra.sdk.ui.features.card

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * The shown barcode's token was used up (burned); the payment screen reloads it.
 */
internal object BCUICardViewEventOnTokenBurned : BCUiCardViewEvent(BCUiEventType.INTERNAL)
