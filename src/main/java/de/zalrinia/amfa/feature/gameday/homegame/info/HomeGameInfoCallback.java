package de.zalrinia.amfa.feature.gameday.homegame.info;

import de.zalrinia.amfa.data.entity.Flyer;

/**
 * Implemented by the host to close, show a flyer and toggle loading.
 */
public interface HomeGameInfoCallback {
    void close();

    void showFlyer(Flyer flyer);

    void showLoading();

    void hideLoading();
}
