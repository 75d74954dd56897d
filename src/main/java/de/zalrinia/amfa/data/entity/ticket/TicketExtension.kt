/*
 * Maps a ticket's name to the teamId of the first matching HockeyTeam, falling back to the default
 * team icon.
 */
package de.zalrinia.amfa.data.entity.ticket

import de.zalrinia.amfa.DrawableIds
import de.zalrinia.amfa.feature.team.HockeyTeam
import de.zalrinia.sap.ticketing.order.ticket.Ticket

val Ticket.teamResourceId: Int
    get() = HockeyTeam.values()
        .firstOrNull { it.matchesSearchText(name) }
        ?.teamId
        ?: DrawableIds.ic_team_default
