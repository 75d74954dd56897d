/*
 * Retrofit endpoints for the SAP-backed account, loyalty and shop features: login, registration
 * and session renewal, avatar upload, points, shop items and purchases, barcode scans, history,
 * coupons and user deletion. The two login calls, registration and session renewal all return a
 * LoginResponseDto. Each method only builds a Call; nothing is sent until the caller executes it.
 */
package de.zalrinia.amfa.common.networking.manager.sap;

import de.zalrinia.amfa.common.networking.dto.CredentialsDto;
import de.zalrinia.amfa.common.networking.dto.ErrorDto;
import de.zalrinia.amfa.common.networking.dto.HistoryDto;
import de.zalrinia.amfa.common.networking.dto.LoginResponseDto;
import de.zalrinia.amfa.common.networking.dto.PointsDto;
import de.zalrinia.amfa.common.networking.dto.RegisterDto;
import de.zalrinia.amfa.common.networking.dto.RenewSessionDto;
import de.zalrinia.amfa.common.networking.dto.ScanCodeDto;
import de.zalrinia.amfa.common.networking.dto.ScanResultDto;
import de.zalrinia.amfa.common.networking.dto.ShopItemDto;
import de.zalrinia.amfa.common.networking.dto.ShopItemResponseDto;
import de.zalrinia.amfa.common.networking.dto.UserDto;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SapApi {

    @POST("auth/identityProviders/ticketing/login")
    Call<LoginResponseDto> login(@Body CredentialsDto credentialsDto);

    @POST("auth")
    Call<LoginResponseDto> loginTestUser(@Body CredentialsDto credentialsDto);

    @POST("ticketingaccount")
    Call<LoginResponseDto> registerUser(@Body RegisterDto registerDto);

    @POST("auth/token")
    Call<LoginResponseDto> renewSession(@Body RenewSessionDto renewSessionDto);

    /**
     * Sends a multipart request holding the single given part; ApiHelper.getAvatarUploadUrl builds
     * the same users/avatar address against the SAP server setting.
     */
    @Multipart
    @POST("users/avatar")
    Call<Void> uploadImage(@Part MultipartBody.Part filePart);

    @GET("loyalty/points")
    Call<PointsDto> getPoints();

    /**
     * Primitive query values are always sent, so newItemsSince=0 and predictionGame=false still
     * appear in the URL, while a null order or filter string is left out by Retrofit.
     */
    @GET("shop/items")
    Call<ShopItemResponseDto> getShopItems(@Query("limit") int limit, @Query("offset") int offset, @Query("order") String order, @Query("filter") String filter, @Query("newItemsSince") long startTime, @Query("predictionGame") boolean predictionGame);

    @GET("shop/items/{itemUuid}")
    Call<ShopItemDto> getShopItem(@Path("itemUuid") String itemUuid);

    @POST("shop/items/{itemUuid}/purchase")
    Call<PointsDto> buyItem(@Path("itemUuid") String itemUuid, @Query("quantity") int quantity, @Body String buyRequestDto);

    /**
     * Retrofit URL-encodes the barcode into the path by default, so a barcode containing a slash
     * is sent as %2F instead of adding a path segment.
     */
    @POST("loyalty/scan/{barcode}")
    Call<ScanResultDto> scanBarcode(@Path("barcode") String barcode, @Body ScanCodeDto scanCodeDto);

    @GET("history")
    Call<HistoryDto> getHistory(@Query("type") String type, @Query("filter") String filter, @Query("limit") int limit, @Query("offset") int offset, @Query("order") String order);

    @GET("users")
    Call<UserDto> getUserInfo();

    @POST("loyalty/coupons/{couponUuid}/return")
    Call<PointsDto> returnCoupon(@Path("couponUuid") String couponUuid, @Body String returnCouponRequestDto);

    @DELETE("users")
    Call<ErrorDto> deleteUser();

}
