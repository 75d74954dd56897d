package de.zalrinia.amfa.feature.gameday.homegame.info;

import de.zalrinia.amfa.data.entity.Flyer;

/**
 * Implemented by the host to open the tickets, parking, arena and flyer screens.
 */
public interface HomeGameInfoCallback {
    void openTickets();

    void showFlyer(Flyer flyer);

    void openParking();

    void openArena();
}
