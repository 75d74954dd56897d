/*
 * Saves the loaded player through the player service, then posts PlayerLoaded with the player's id
 * as its value, so listeners can tell which player arrived.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.dto.PlayerDto
import de.zalrinia.amfa.common.networking.events.PlayerLoaded
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.ServiceProvider

object PlayerSuccessHandler {
    fun onPlayerLoaded(player: PlayerDto) {
        ServiceProvider.getPlayerService().savePlayer(player)
        var event = PlayerLoaded()
        event.value = player.id

        EventBusHelper.post(event)
    }
}
