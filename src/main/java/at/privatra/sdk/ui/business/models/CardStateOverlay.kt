package at.privatra.sdk.ui.business.models

import at.privatra.sdk.ui.features.card.cardoverlay.CardOverlayViewModel

/**
 * Treat this card state in case if the card is in process and overlay for scanning is needed.
 *
 * @param cardOverlayViewModel - card overlay routing holder
 */
data class CardStateOverlay(val cardOverlayViewModel: CardOverlayViewModel): CardState()
