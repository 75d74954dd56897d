/*
 * Records how many spaces are free in one parking lot and maps that count onto a three-level
 * availability for display.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingAvailability;
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingLot;

public class ParkingLotState extends AdlerEntity {

    @DatabaseField(columnName = Column.PARKING_LOT)
    private ParkingLot parkingLot;
    @DatabaseField(columnName = Column.FREE_SPACES)
    private int freeSpaces;

    public int getFreeSpaces() {
        return freeSpaces;
    }

    /**
     * Buckets freeSpaces with two thresholds checked in order: below 40 is FULL, 40 through 149 is
     * PARTIAL, and 150 or more is EMPTY. For example, 39 gives FULL, 40 gives PARTIAL, 149 gives
     * PARTIAL and 150 gives EMPTY. A negative count also falls into FULL.
     */
    public ParkingAvailability getOccupation() {
        if (freeSpaces < 40) {
            return ParkingAvailability.FULL;
        } else if (freeSpaces < 150) {
            return ParkingAvailability.PARTIAL;
        } else {
            return ParkingAvailability.EMPTY;
        }
    }

    public ParkingLot getParkingLot() {
        return parkingLot;
    }

    public void setFreeSpaces(int freeSpaces) {
        this.freeSpaces = freeSpaces;
    }

    public void setParkingLot(ParkingLot parkingLot) {
        this.parkingLot = parkingLot;
    }

    public static class Column extends AdlerEntity.Column {
        public static final String PARKING_LOT = "parkingLot";
        public static final String FREE_SPACES = "freeSpaces";
    }
}
