/*
 * Eager singleton whose private constructor reads the parking server URL from the settings once,
 * when the class initializes, and hands it to ApiServiceFactory.
 */
package de.zalrinia.amfa.common.networking.manager.parking;

import de.zalrinia.amfa.common.networking.manager.base.ApiServiceFactory;
import de.zalrinia.amfa.data.preferences.SettingsPreferences;

public final class ParkingManager extends ApiServiceFactory {

    public static final ParkingManager INSTANCE = new ParkingManager();

    private ParkingManager() {
        super(SettingsPreferences.getInstance().getParkingServerUrl());
    }

}
