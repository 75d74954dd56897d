/*
 * Handles a loaded start page in three steps: it saves the live center ticker sponsors, syncs the
 * page through a new StartPageSyncer, then posts StartPageLoaded with the ids of the blocks.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.events.StartPageLoaded
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.feature.dashboard.StartPageResponseDto
import de.zalrinia.amfa.feature.dashboard.StartPageSyncer

object StartPageSuccessHandler {
    fun onStartPageLoaded(startPage: StartPageResponseDto) {
        ServiceProvider.getLiveCenterTickerSponsorService().saveAll(startPage.liveCenterTickerSponsors)

        StartPageSyncer().sync(startPage)

        // Ids keep the response order, so blocks with ids 7 and 3 yield [7, 3]. An empty block
        // list still posts the event, with an empty list.
        val blockIDs = ArrayList<Int>()
        for (i in 0 until startPage.blocks.size) {
            blockIDs.add(startPage.blocks[i].id)
        }
        EventBusHelper.post(StartPageLoaded(blockIDs))
    }
}
