/*
 * Retrofit endpoint returning a list of parking lot states from one fixed, parameterless path.
 */
package de.zalrinia.amfa.common.networking.manager.parking;

import de.zalrinia.amfa.common.networking.dto.ParkingLotStateDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ParkingApi {

    @GET("schnittstelle_sap_belegung")
    Call<List<ParkingLotStateDto>> getParkingLotStates();

}
